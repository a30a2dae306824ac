/*
 * Opens the order detail page when an order's status bar is tapped, sending the id that
 * OrderStatusView last received as "OrderId". It makes the same call as the item row listener, so
 * both parts of an order lead to the same page.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class OrderStatusClickListener implements View.OnClickListener
{
	final OrderStatusView statusView;
	
	OrderStatusClickListener(OrderStatusView view)
	{
		statusView = view;
	}

	///////////////////////////////////////////////////////////////
	//功能回调
	///////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v)
	{
		if (null != statusView.info)
		{
			Bundle params = new Bundle();
			params.putString("OrderId", statusView.info.id);
			PageManager.getSharedInstance().openPage("OrderDetailPageNew", true, params);
		}
	}
}
