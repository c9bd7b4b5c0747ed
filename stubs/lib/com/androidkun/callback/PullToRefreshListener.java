// Stand-in for com.androidkun.callback.PullToRefreshListener (PullToRefreshRecyclerView),
// written for this project, with only the members the app calls.
package com.androidkun.callback;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
