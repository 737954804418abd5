// Stand-in for com.bosphere.fadingedgelayout.FadingEdgeLayout (the FadingEdgeLayout library,
// not served): a FrameLayout whose chosen edges fade out over the given sizes (pixels).
// Only the members AccostActivity calls.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {
    private static final int TOP = 0, LEFT = 1, BOTTOM = 2, RIGHT = 3;
    private final boolean[] edges = new boolean[4];
    private final int[] sizes = new int[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        edges[TOP] = top;
        edges[LEFT] = left;
        edges[BOTTOM] = bottom;
        edges[RIGHT] = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizes[TOP] = top;
        sizes[LEFT] = left;
        sizes[BOTTOM] = bottom;
        sizes[RIGHT] = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0 || !(edges[0] || edges[1] || edges[2] || edges[3])) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        for (int edge = 0; edge < 4; edge++) {
            int size = Math.min(sizes[edge], edge == TOP || edge == BOTTOM ? h : w);
            if (!edges[edge] || size <= 0) continue;
            float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
            float left = 0, top = 0, right = w, bottom = h;
            switch (edge) {
                case TOP: y1 = size; bottom = size; break;
                case BOTTOM: y0 = h; y1 = h - size; top = h - size; break;
                case LEFT: x1 = size; right = size; break;
                default: x0 = w; x1 = w - size; left = w - size; break;
            }
            // 边缘处完全透明，向内渐变到不透明
            paint.setShader(new LinearGradient(x0, y0, x1, y1, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        canvas.restoreToCount(count);
    }
}
