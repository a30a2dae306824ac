/*
 * Row tap handler that reports a click event tagged with the product's first title, then opens the
 * product detail page.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class OpenDetailClickListener implements View.OnClickListener {
    final ProductItemView productItem;

    OpenDetailClickListener(ProductItemView productItem) {
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        // With no product bound there is no event and no navigation.
        if (productItem.product != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", productItem.product.title[0]);
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_sanzhuang_click", map, false);
            productItem.product.jumpToDetailPage();
        }
    }
}
