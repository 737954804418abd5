// Stand-in for jwenfeng's PullToRefreshLayout (not served): a FrameLayout that calls refresh() when
// pulled down at the top of its list and loadMore() when pulled up at its end, each only when allowed.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private static final int PULL_DISTANCE = 100;
    private volatile boolean canRefresh = true;
    private volatile boolean canLoadMore = true;
    private boolean refreshing, loading;
    private float downY;
    private BaseRefreshListener listener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            View list = findList(this);
            if (dy < -PULL_DISTANCE && canLoadMore && !loading && list != null && !list.canScrollVertically(1)) {
                loading = true;
                listener.loadMore();
            } else if (dy > PULL_DISTANCE && canRefresh && !refreshing && list != null && !list.canScrollVertically(-1)) {
                refreshing = true;
                listener.refresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前显示的列表
     */
    private static View findList(View view) {
        if (view.getVisibility() != VISIBLE) return null;
        if (view instanceof AbsListView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
