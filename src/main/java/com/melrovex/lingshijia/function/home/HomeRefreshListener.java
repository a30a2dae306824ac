package com.melrovex.lingshijia.function.home;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.ui.paging.refresh.PullRefreshLayout;

class HomeRefreshListener implements PullRefreshLayout.OnRefreshListener
{
    final HomeView home;
    
    HomeRefreshListener(final HomeView homeView) {
        this.home = homeView;
    }
    
    @Override
    public void onRefresh(final View apiView) {
        this.home.getFirstPageRequest();
    }
    
    @Override
    public void onLoadMore(final View apiView) {
        final HomeView home = this.home;
        ++home.currentPage;
        if (this.home.currentPage >= this.home.pageCount) {
            final HomeView home2 = this.home;
            --home2.currentPage;
            this.home.refreshLayout.onRefreshComplete();
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", 0).show();
        }
        else {
            this.home.getNextPageRequest();
        }
    }
}
