/*
 * Turns a tap on an ActionButton into navigation, chosen by the button's current actionType. Types
 * 0, 2 and 4 send a parameter map to the open order detail page through
 * PageManager.dispatchParams. Types 1, 3 and 5 open a new page, passing the order id in a Bundle.
 * With no order set, or with a type matching no case (including -1), a tap does nothing.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ActionClickListener implements View.OnClickListener {

	final ActionButton button;

	ActionClickListener(ActionButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// A button that has never received an order has nothing to navigate with.
		if (button.orderInfo == null) {
			return;
		}

		Bundle b = null;
		switch (button.actionType) {
		case 0:
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("displaySelectView", true);
			// Types 0 and 2 both ask the detail page to show its select view. The operation entry
			// carries the type itself so the page can tell them apart.
			params.put("operation", button.actionType );
			PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", params);
			break;
		case 5:
			b = new Bundle();
			b.putString("OrderId", button.orderInfo.id);
			PageManager.getSharedInstance().openPage("WuLiuDetailPage", true, b);
			break;
		case 3:
			b = new Bundle();
			b.putString("OrderId", button.orderInfo.id);
			PageManager.getSharedInstance().openPage("CommentOrderPage", true, b);
			break;
		case 1:
			// 统计
			StatisticsReporter.getSharedInstance().addStatistics("v20_campus_pay_click", null, false);
			// 统计结束

			b = new Bundle();
			b.putString("OrderId", button.orderInfo.id);
			// The order's name, phone and address are copied into an AddressInfoImpl and passed to
			// the payment page as a JSON string.
			AddressInfoImpl address = new AddressInfoImpl();
			address.consigneeAddress = button.orderInfo.address;
			address.consigneeName = button.orderInfo.name;
			address.consigneeTel = button.orderInfo.phone;
			b.putString("address", address.toJson());
			// True only for tradeType 5, 6 or 7. For example, tradeType 6 gives true and tradeType
			// 4 gives false.
			b.putBoolean("hasShopSpecialProduct", button.orderInfo.tradeType == 5
					|| button.orderInfo.tradeType == 6
					|| button.orderInfo.tradeType == 7);
			PageManager.getSharedInstance().openPage("PayOrderPageNew", true, b);

			break;
		case 4:
			//派发参数到订单详情页
			 HashMap<String, Object> param = new HashMap<String, Object>();
			 // Unlike types 0 and 2, this map carries no operation entry, only the display flag.
			 param.put("displayCuidanView", true);
			 PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", param);
			break;
		case 2:
			HashMap<String, Object> paramscon = new HashMap<String, Object>();
			paramscon.put("displaySelectView", true);
			paramscon.put("operation", button.actionType);
			PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", paramscon);
			break;
		default:
			break;
		}
	}

}
