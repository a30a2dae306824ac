/*
 * Handles pull-to-refresh on the find grid: a header pull requests the data again, and a footer
 * pull is reset at once.
 */
package com.melrovex.lingshijia.function.find;

import android.view.View;

import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

/**
 * 刷新事件监听器
 */
class FindRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final FindView findView;

    FindRefreshListener(FindView findView) {
        this.findView = findView;
    }

    /**
     * Pull-to-refresh resends the same request. resetAll is called in onRequestFinished.
     */
    @Override
    public void onHeaderRefresh(View view) {
        findView.requestData();
    }

    @Override
    public void onFooterRefresh(View view) {
        ((PullToRefreshLayout) view).resetFooter();
    }
}
