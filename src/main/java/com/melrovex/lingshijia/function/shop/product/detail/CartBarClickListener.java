/*
 * Opens the order page for the bar's shop, with type 2 and the shop id, but only when the action
 * label reads "选好了". ShopCartBar.refresh sets that label only when the shortfall is zero or less
 * and the cart has items.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CartBarClickListener implements View.OnClickListener {
	/**
	 * 条形栏视图
	 */
	final ShopCartBar cartBar;
	
	CartBarClickListener(ShopCartBar cartBar) {
		this.cartBar = cartBar;
	}
	
	@Override
	public void onClick(View v) {
		// With any other label, such as the empty or shortfall text, the tap does nothing.
		if (cartBar.actionText.getText().toString().equals("选好了")){
			//进入下单页
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put("shop_name", cartBar.shopName);
			// A click event tagged with the shop name is reported before the page opens.
			StatisticsReporter.getInstance().addStatistics("v20_campus_buy_click", params2, false);
			Bundle params = new Bundle();
			params.putInt("type", 2);
			params.putString("params", cartBar.shopId);
			PageManager.getSharedInstance().openPage("CreateOrderPageNew", true, params);
		}
	}
}
