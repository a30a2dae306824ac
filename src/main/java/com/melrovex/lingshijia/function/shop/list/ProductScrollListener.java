/*
 * Toggles the owner's fixed top sort tab bar as the shop list reports its scroll position.
 */
package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.lingshijia.function.shop.list.view.ShopListView.OnPositionChangedListener;

class ProductScrollListener implements OnPositionChangedListener {

    final ShopListView owner;

    ProductScrollListener(ShopListView owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int pos) {
        // Positions 0 to 2 keep the bar hidden; position 3 and beyond show it.
        if (pos <= 2) {
            this.owner.topTabBar.setVisibility(View.GONE);
        } else {
            this.owner.topTabBar.setVisibility(View.VISIBLE);
        }
    }
}
