/*
 * Title-bar back handler for the product's shop list: a tap closes the top page through the shared
 * PageManager, the same step as the page's own back press.
 */
package com.melrovex.lingshijia.function.shop.product.shopList;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class ListBackClickListener implements TitleBar.NavigationBarBackListener
{
    final ShopListView listView;

    ListBackClickListener(ShopListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onBackClick(View view)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
