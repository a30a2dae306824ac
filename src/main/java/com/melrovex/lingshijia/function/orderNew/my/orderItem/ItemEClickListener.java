/*
 * Click handler that OrderListAdapter attaches to ProductItemView2 rows; it casts the clicked view
 * back to ProductItemView2 and asks it to open its order detail.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.view.View;

import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView2;

class ItemEClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	ItemEClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ProductItemView2 temView = (ProductItemView2) v;
		temView.openOrderDetail();

	}
}
