/*
 * Turns pull-to-refresh gestures into list loads. Pulling down reloads from page 0 in refresh
 * mode, and pulling up moves to the next page in load-more mode before loadPage runs.
 * TuWenTopicListView rolls pageIndex back if that page cannot be loaded.
 */
package com.melrovex.lingshijia.function.topic.tuwen;

import android.view.View;

import com.melrovex.support.paging.PullToRefreshLayout;

class TuWenRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final TuWenTopicListView topicView;

    TuWenRefreshListener(TuWenTopicListView topicView_) {
        topicView = topicView_;
    }

    @Override
    public void onRefresh(View view) {
        topicView.loadMode = 2;
        topicView.pageIndex = 0;
        topicView.loadPage();
    }

    @Override
    public void onLoadMore(View view) {
        topicView.loadMode = 3;
        topicView.pageIndex = topicView.pageIndex + 1;
        topicView.loadPage();
    }
}
