/*
 * A numeric password field for four digits that hides the normal text and cursor and instead draws
 * four square boxes, with one dot for each entered digit. A length filter caps the input. Every
 * text change redraws the field and passes the full current text to an optional listener. setSpace
 * sets the gap between boxes and also redraws.
 */
package yong.yunzhichuplayer.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 4格密码输入框：每格一个方框，已输入的格子画一个圆点
 */
public class PwdEditText extends AppCompatEditText {
    private static final int TEXT_LENGTH = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int space;
    private OnTextChangeListener onTextChangeListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    /**
     * 格子之间的间距（px）
     */
    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    public int getTextLength() {
        return TEXT_LENGTH;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box side is the smaller of the height minus 4 px and an equal share of the width
        // left after the gaps. For a 400 by 100 view with space 20 this is min(96, 340 / 4) = 85.
        float size = Math.min(getHeight() - 4, (getWidth() - space * (TEXT_LENGTH - 1)) / (float) TEXT_LENGTH);
        // The row is centred. In that example, left = (400 - 340 - 60) / 2 = 0 and top = (100 -
        // 85) / 2 = 7.5.
        float left = (getWidth() - size * TEXT_LENGTH - space * (TEXT_LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < TEXT_LENGTH; i++) {
            float x = left + i * (size + space);
            canvas.drawRect(x, top, x + size, top + size, boxPaint);
            if (i < length) {
                // Dots are drawn only in the first length boxes, with a radius of one sixth of the
                // box side.
                canvas.drawCircle(x + size / 2f, top + size / 2f, size / 6f, dotPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // 构造时也会回调，此时监听还没设置
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text.toString());
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String s);
    }
}
