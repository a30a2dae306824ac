/*
 * When a bound product card is tapped, records a click statistic carrying the product's first
 * title and then opens the product's detail page. A card with no product ignores the tap.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ProductItemClickListener implements View.OnClickListener {
	final ProductItemView itemView;

	ProductItemClickListener(ProductItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.product != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("item_name", itemView.product.title[0]);
			StatisticsReporter.getSharedInstance().addStatistics("v20_sy_mashangqiang_click", map, false);
			itemView.product.jumpToDetailPage();
		}
	}
}
