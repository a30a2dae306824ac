/*
 * Handles the buy button. For self-operated products it logs a statistic. If stock is above zero,
 * it asks the product detail page to open the quantity picker with type 1; otherwise it shows an
 * out-of-stock toast. Other products go through jumpToMPage. Nothing happens before the bar has
 * product info.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class BuyClickListener implements View.OnClickListener {
    final BottomBuyBar owner;

    BuyClickListener(BottomBuyBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.productInfo != null) {
            if (this.owner.productInfo.isSelf == 1) {
                StatisticsReporter.getSharedInstance().addStatistics("v20_item_B2C_buy_click", null, false);
                if (this.owner.productInfo.stock > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("displaySetCountView", true);
                    params.put("type", 1);
                    params.put("id", this.owner.productInfo.id);
                    // Dispatched by page tag. The page passes the type on only if this id matches
                    // the product its view shows.
                    PageManager.getSharedInstance().dispatchParams("ProductDetailPage", params);
                } else {
                    Toast.makeText(this.owner.getContext(), "抱歉，已经没有库存了～", Toast.LENGTH_SHORT).show();
                }
            } else {
                this.owner.productInfo.jumpToMPage();
            }
        }

    }
}
