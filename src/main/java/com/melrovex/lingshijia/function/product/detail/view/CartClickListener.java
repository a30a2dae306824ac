/*
 * Handles the add-to-cart button. It logs a statistic and, when the product has stock, asks the
 * product detail page to open the quantity picker with type 0, the cart counterpart to the buy
 * button's type 1. With no stock it shows a toast instead.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CartClickListener implements View.OnClickListener {
    final BottomBuyBar owner;

    CartClickListener(BottomBuyBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // No isSelf check is needed because the cart button is made visible only for self-operated
        // products.
        if (this.owner.productInfo != null) {
            StatisticsReporter.getSharedInstance().addStatistics("v20_item_B2C_cart_click", null, false);
            if (this.owner.productInfo.stock > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("displaySetCountView", true);
                params.put("type", 0);
                params.put("id", this.owner.productInfo.id);
                PageManager.getSharedInstance().dispatchParams("ProductDetailPage", params);
            } else {
                Toast.makeText(this.owner.getContext(), "抱歉，已经没有库存了～", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
