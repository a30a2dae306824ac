/*
 * Cell tap handler: when a product is bound, it logs a click statistic with the product's first
 * title and opens that product's detail page.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ProductItemClickListener implements View.OnClickListener
{
	
	final ProductItemView itemView;
	
	ProductItemClickListener(ProductItemView itemView)
	{
		this.itemView=itemView;
	}
	
	@Override
	public void onClick(View v)
	{
		if(itemView.product!=null)
		{
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("item_name", itemView.product.title[0]);
			StatisticsReporter.getSharedInstance().addStatistics("v20_sy_danpin_click", params, false);
			
			itemView.product.jumpToDetailPage();
		}
	}
	
}
