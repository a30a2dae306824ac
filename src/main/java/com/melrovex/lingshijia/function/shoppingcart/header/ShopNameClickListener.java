/*
 * Row tap handler for ShopHeaderView: for a stored shop whose isSelf is false, it opens
 * ShopDetailPage with that shop's shopId; for isSelf shops, or before setInfo, it does nothing.
 */
package com.melrovex.lingshijia.function.shoppingcart.header;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class ShopNameClickListener implements View.OnClickListener {
    final ShopHeaderView header;

    ShopNameClickListener(ShopHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        if ((header.shopInfo != null) && !header.shopInfo.isSelf) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", header.shopInfo.shopId);
            PageManager.getSharedInstance().openPage("ShopDetailPage", true, bundle);
        }
    }
}
