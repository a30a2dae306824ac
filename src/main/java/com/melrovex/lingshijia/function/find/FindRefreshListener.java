package com.melrovex.lingshijia.function.find;

import android.view.View;

import com.melrovex.support.ui.paging.refresh.LifecycleRefreshLayout;

/**
 * 刷新事件监听器
 */
class FindRefreshListener implements LifecycleRefreshLayout.OnRefreshListener {

    final FindView findView;

    FindRefreshListener(FindView findView) {
        this.findView = findView;
    }

    /**
     * Pull-to-refresh resends the same request. finishRefresh is called in onRequestFinished.
     */
    @Override
    public void onRefresh(View view) {
        findView.requestData();
    }

    @Override
    public void onLoadMore(View view) {
    }
}
