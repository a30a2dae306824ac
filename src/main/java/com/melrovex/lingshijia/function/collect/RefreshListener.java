/*
 * Maps pull gestures on the collection list to page loads on CollectView.
 */
package com.melrovex.lingshijia.function.collect;

import android.view.View;

import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final CollectView collectView;

    RefreshListener(CollectView collectView2) {
        this.collectView = collectView2;
    }

    @Override
    public void onHeaderRefresh(View pullToRefreshLayout) {
        // A pull-down restarts from page 0 with pageCount 1, so the first page passes the end
        // check.
        this.collectView.pageNum = 0;
        this.collectView.pageCount = 1;
        this.collectView.loadNextPage();
    }

    @Override
    public void onFooterRefresh(View pullToRefreshLayout) {
        this.collectView.pageNum++;
        // When loadNextPage refuses, the footer is reset and the page step undone here, since no
        // response will arrive to do it.
        if (!this.collectView.loadNextPage()) {
            this.collectView.refreshLayout.resetFooter();
            this.collectView.pageNum--;
        }
    }
}
