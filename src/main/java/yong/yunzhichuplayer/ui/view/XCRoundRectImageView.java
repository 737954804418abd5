/*
 * Clips the image drawing to a rounded rectangle that covers the whole view, with the corner
 * radius scaled to the view width.
 */
package yong.yunzhichuplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class XCRoundRectImageView extends ImageView {
    private final Path path = new Path();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆角半径为宽度的十分之一
        float radius = getWidth() / 10f;
        path.reset();
        // The path is rebuilt on every draw so it follows size changes; a view 200 px wide gets 20
        // px corners.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
