/*
 * Turns pull gestures on the topic view into page requests, writing the view's package-visible
 * page counters directly before calling requestPage.
 */
package com.melrovex.lingshijia.function.topic.unknown;

import android.view.View;

import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class UnknownTopicRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
    final UnknownTopicView view;
    UnknownTopicRefreshListener(UnknownTopicView _view)
    {
        view = _view;
    }

    @Override
    public void onHeaderRefresh(View refreshView)
    {
        // Resetting to page 0 with pageCount 1 lets the first page pass requestPage's page >=
        // pageCount guard; the real count arrives with the page-0 response.
        view.page = 0;
        view.pageCount = 1;
        view.requestPage();
    }

    @Override
    public void onFooterRefresh(View refreshView)
    {
        // The page is advanced first, then undone if requestPage refuses. For example, page 2 with
        // pageCount 3 becomes 3, is refused, goes back to 2 and the footer is closed.
        view.page++;
        if (!view.requestPage())
        {
            view.refreshLayout.resetFooter();
            view.page--;
        }
    }
}
