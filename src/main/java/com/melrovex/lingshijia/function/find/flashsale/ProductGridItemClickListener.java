/*
 * Opens the shop detail page for the product bound to a grid cell, passing its shopId and asking
 * for the second tab to be shown.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class ProductGridItemClickListener implements View.OnClickListener {
    ProductGridItemClickListener(ProductGridItemView item) {
        this.item = item;
    }

    public void onClick(View view) {
        // Taps that arrive before setInfo has bound a product do nothing.
        if (item.product != null) {
            Bundle data = new Bundle();
            data.putString("shopId", item.product.shopId);
            data.putBoolean("displaySecondTab", true);
            PageManager.getSharedInstance().openPage("ShopDetailPage", true, data);
        }
    }

    final ProductGridItemView item;
}
