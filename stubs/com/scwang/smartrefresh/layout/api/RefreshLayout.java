/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, 1.1 line; not served by any
 * registry here, and the 2.x artifacts use other packages).
 * The interface BaseActivity and BaseFragment call on the view they find by id refreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh indicator after delayMs milliseconds. */
    RefreshLayout finishRefresh(int delayMs);

    /** Ends the load-more indicator after delayMs milliseconds. */
    RefreshLayout finishLoadMore(int delayMs);
}
