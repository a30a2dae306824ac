/*
 * Opens ShopDetailPage for the footer's shop when 去凑单 is tapped, passing its shopId in a Bundle;
 * before ShopFooterView.setInfo stores a shop, a tap does nothing.
 */
package com.melrovex.lingshijia.function.shoppingcart.footer;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class ShopDetailClickListener implements View.OnClickListener {
    final ShopFooterView footer;

    ShopDetailClickListener(ShopFooterView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        if (footer.shopInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", footer.shopInfo.shopId);
            PageManager.getSharedInstance().openPage("ShopDetailPage", true, bundle);
        }
    }
}
