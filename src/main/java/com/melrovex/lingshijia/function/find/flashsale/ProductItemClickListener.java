/*
 * Handles a tap on a product tile: once the tile's product has been set, it reports a click
 * statistic carrying the product's first title and then asks the product to open its detail page.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

/**
 * Product item click listener.
 *
 */
class ProductItemClickListener implements View.OnClickListener {

    final ProductItemView item;

    ProductItemClickListener(ProductItemView itemView) {
        this.item = itemView;
    }

    @Override
    public void onClick(View v) {
        // Taps before setInfo has stored a product are ignored.
        if (this.item.info != null) {
            HashMap<String,String>params = new HashMap<>();
            params.put( "item_name",item.info.title[0]);
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_danpin_click", params, false);
            this.item.info.jumpToDetailPage();

        }
    }
}
