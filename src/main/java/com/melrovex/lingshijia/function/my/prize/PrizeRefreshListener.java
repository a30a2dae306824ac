package com.melrovex.lingshijia.function.my.prize;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.request.MyWinListRequest;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

/**
 * Drives paging for PrizeListView by writing its pageIndex and totalPages. Responses come back to
 * the owner's onRequestFinished.
 */
class PrizeRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
    final PrizeListView owner;

    PrizeRefreshListener(PrizeListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onHeaderRefresh(View target)
    {
        // Resets to page 1 so the response replaces the list. No loader is shown here; the pull
        // spinner is stopped in onRequestFinished.
        owner.pageIndex = 1;
        owner.totalPages = 1;

        MyWinListRequest myWinListRequest = new MyWinListRequest(owner);
        myWinListRequest.setUserId(UserManager.getCurrentUserId());
        myWinListRequest.setPageSize(20);
        myWinListRequest.setPage(owner.pageIndex);

        NetworkManager.getInstance().addRequest(myWinListRequest);
    }

    @Override
    public void onFooterRefresh(View target)
    {
        // With pageCount 3, pages 2 and 3 load and then pageIndex 3 >= 3 stops. A pageCount of 0
        // or 1 stops right away.
        if (owner.pageIndex >= owner.totalPages)
        {
            // stop refreshing
            owner.refreshLayout.resetHeaderAndFooter();
            Toast.makeText(owner.getContext(), "已经是最后一页啦～", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The index is increased before sending, so onRequestFinished sees pageIndex > 1 and treats
            // the data as a later page.
            owner.pageIndex++;

            MyWinListRequest myWinListRequest = new MyWinListRequest(owner);
            myWinListRequest.setUserId(UserManager.getCurrentUserId());
            myWinListRequest.setPageSize(20);
            myWinListRequest.setPage(owner.pageIndex);

            NetworkManager.getInstance().addRequest(myWinListRequest);
        }
    }
}
