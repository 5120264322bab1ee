/*
 * Callback pair for a list's pull-to-refresh and load-more gestures.
 */
package com.cyvatro.momo.ui.interfacepk;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
