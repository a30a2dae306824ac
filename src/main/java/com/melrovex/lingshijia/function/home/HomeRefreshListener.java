/*
 * Connects pull gestures on the home list to HomeView's paging. A header pull reloads from the
 * first page. A footer pull advances currentPage and loads that page, unless doing so would reach
 * pageCount.
 */
package com.melrovex.lingshijia.function.home;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class HomeRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
    final HomeView home;
    
    HomeRefreshListener(final HomeView homeView) {
        this.home = homeView;
    }
    
    @Override
    public void onHeaderRefresh(final View apiView) {
        this.home.getFirstPageRequest();
    }
    
    @Override
    public void onFooterRefresh(final View apiView) {
        final HomeView home = this.home;
        // currentPage is incremented first and rolled back on failure, so it always ends at the
        // last loaded page. With pageCount 3, a pull from page 2 moves to 3, rolls back to 2 and
        // shows the end-of-list toast.
        ++home.currentPage;
        if (this.home.currentPage >= this.home.pageCount) {
            final HomeView home2 = this.home;
            --home2.currentPage;
            // The footer indicator is reset here because no request is sent, so onRequestFinished
            // will not reset it.
            this.home.refreshLayout.resetAll();
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", Toast.LENGTH_SHORT).show();
        }
        else {
            this.home.getNextPageRequest();
        }
    }
}
