/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at run time through a flag
 * that starts enabled.
 */
package yong.yunzhichuplayer.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可禁止竖直滑动的LinearLayoutManager
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean mCanVerticalScroll = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setmCanVerticalScroll(boolean canVerticalScroll) {
        this.mCanVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Because this also checks the parent, a horizontal layout stays vertically unscrollable
        // even when the flag is true.
        return mCanVerticalScroll && super.canScrollVertically();
    }
}
