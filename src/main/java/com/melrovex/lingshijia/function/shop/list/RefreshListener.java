package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.support.ui.paging.refresh.PullRefreshList;

/**
 * Pull-to-refresh reloads all three sections.
 */
class RefreshListener implements PullRefreshList.OnRefreshListener {

    final ShopListView owner;

    RefreshListener(ShopListView owner) {
        this.owner = owner;
    }

    /**
     * The spinner started here is stopped only when the shop list result arrives, not by the
     * banner or shortcut results.
     */
    @Override
    public void onRefresh(View v) {
        this.owner.refreshList.beginRefresh();

        this.owner.getBannerRequest();
        this.owner.getShopListMenuRequest();
        this.owner.getDataRequest();
    }

    @Override
    public void onLoadMore(View v) {
        // no use
    }
}
