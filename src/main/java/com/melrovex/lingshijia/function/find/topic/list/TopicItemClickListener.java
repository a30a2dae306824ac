/*
 * Opens the product's detail page when a topic cell is tapped, after recording a click statistics
 * event with the product's first title; taps before any product is bound do nothing.
 */
package com.melrovex.lingshijia.function.find.topic.list;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class TopicItemClickListener implements View.OnClickListener {

    final TopicItemView item;

    TopicItemClickListener(TopicItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.product != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", item.product.title[0]);
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_tunhuo_click", map, false);
            item.product.jumpToDetailPage();
        }
    }

}
