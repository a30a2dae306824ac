/*
 * A page that hosts MyOrderContentView and passes its lifecycle on: onCreate builds the view,
 * onResume and onPause call display2 and hide2, and onDestroy calls destroy2, which clears the
 * shared order data. Parameters sent to the page start a pay-info request, open a cancel or
 * confirm-receipt dialog, or refresh the current tab.
 */
package com.melrovex.lingshijia.function.order.my;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 我的订单
 */
public class MyOrderPage extends Page {
	private MyOrderContentView contentView = null;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView = new MyOrderContentView(this);
		this.setContentView(contentView);
	}

	@Override 
	public void onDestroy() {
		super.onDestroy();
		
		contentView.destroy2();
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		
		contentView.display2();
	}
	
	@Override 
	public void onPause() {
		super.onPause();
		
		contentView.hide2();
	}

	@Override
	public void onBackPressed() {

		// Back closes the top page through PageManager, as the title bar's back button does.
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		
		if (params != null) {
			// Keys are checked in this order and only the first one present is acted on; null
			// params do nothing.
			if (params.containsKey("PayInfoOrderId")) {
				String orderNumStr = (String)params.get("PayInfoOrderId");
				contentView.requestPayInfo(orderNumStr);
			} else if (params.containsKey("CancelOrderId")) {
				String orderNumStr = (String)params.get("CancelOrderId");
				contentView.showCancelOrderDialog(orderNumStr);
			} else if (params.containsKey("SureReceiveOrderId")) {
				String orderNumStr = (String)params.get("SureReceiveOrderId");
				contentView.showConfirmReceiveDialog(orderNumStr);
			} else if (params.containsKey("UpdateData")) {
				contentView.refreshCurrentTab();
			}
		}
	}
}
