/*
 * Opens the order detail page when an order row is tapped, passing the id of the order last bound
 * to the owning OrderItemView under the "OrderId" key.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class OrderItemClickListener implements View.OnClickListener
{
	final OrderItemView itemView;
	
	OrderItemClickListener(OrderItemView view)
	{
		itemView = view;
	}

	///////////////////////////////////////////////////////////////
	//功能回调
	///////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v)
	{
		// Taps on a row that has not been bound yet do nothing.
		if (null != itemView.info)
		{
			Bundle params = new Bundle();
			params.putString("OrderId", itemView.info.id);
			PageManager.getSharedInstance().openPage("OrderDetailPageNew", true, params);
		}
	}
}
