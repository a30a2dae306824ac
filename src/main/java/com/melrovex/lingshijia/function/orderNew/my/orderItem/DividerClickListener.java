/*
 * Click handler that OrderListAdapter attaches to ProductItemView rows; it casts the clicked view
 * back to ProductItemView and asks it to open its order detail.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.view.View;

import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView;

class DividerClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	DividerClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ProductItemView temView = (ProductItemView) v;
		temView.openOrderDetail();

	}
}
