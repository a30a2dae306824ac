/*
 * Opens the product detail page for the order's first product when its row is tapped, passing the
 * product id and trade type. Taps before the order detail has loaded are ignored.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class ProductClickListener implements View.OnClickListener {
    final OrderDetailPage2 owner;

    ProductClickListener(OrderDetailPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.orderInfo != null) {
            Bundle data = new Bundle();
            // Only the first entry of the product list is read, matching the single product row
            // the page shows.
            data.putString("productId", owner.orderInfo.productList.get(0).id);
            data.putInt("TradeType", owner.orderInfo.productList.get(0).tradeType);
            PageManager.getSharedInstance().openPage("ProductDetailPage", false, data);
        }
    }
}
