// Stand-in for jwenfeng's PullToRefreshLayout library (not served): the listener it calls.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
