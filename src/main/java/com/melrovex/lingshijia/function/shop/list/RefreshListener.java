package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.support.widget.refresh.PullToRefreshLayout;

/**
 * Pull-to-refresh reloads all three sections.
 */
class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final ShopListView owner;

    RefreshListener(ShopListView owner) {
        this.owner = owner;
    }

    /**
     * The spinner is stopped only when the shop list result arrives, not by the
     * banner or shortcut results.
     */
    @Override
    public void onHeaderRefresh(View v) {
        this.owner.getBannerRequest();
        this.owner.getShopListMenuRequest();
        this.owner.getDataRequest();
    }

    @Override
    public void onFooterRefresh(View v) {
        // no use: the footer is hidden and a footer pull is reset at once
        this.owner.refreshList.resetFooter();
    }
}
