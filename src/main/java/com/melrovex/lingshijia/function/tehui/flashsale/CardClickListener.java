/*
 * Handles a tap on a whole product card. When a product is bound, it records a click statistic
 * with the product's first title and opens that product's detail page. Taps on an unbound card do
 * nothing.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CardClickListener implements View.OnClickListener {
    final ProductCard owner;

    CardClickListener(ProductCard productCard) {
        owner = productCard;
    }

    @Override
    public void onClick(View view) {
        if (owner.product != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_name", owner.product.title[0]);
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_mashangqiang_click", params, false);
            owner.product.jumpToDetailPage();
        }
    }
}
