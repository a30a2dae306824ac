/*
 * Opens the detail page for the product shown in the owning cell after logging a click statistic
 * tagged with the product's first title; cells without a product ignore the tap.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ProductClickListener implements View.OnClickListener{

    final ProductItemView owner ;

    ProductClickListener(ProductItemView owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        if (owner.product == null) {
            return;
        }
        HashMap<String,String> ai = new HashMap<String, String>() ;
        ai.put("item_name", owner.product.title[0]) ;
        StatisticsReporter.getSharedInstance().addStatistics("v20_sy_tunhuo_click", ai, false) ;
        owner.product.jumpToDetailPage();
    }
}
