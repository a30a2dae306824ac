/*
 * Builds the four order-list pages of the pager in tab order, giving each its index 0 to 3 through
 * setInfo, so a page's place in children matches its value.
 */
package com.melrovex.lingshijia.function.order.my;

import android.content.Context;

import com.melrovex.support.paging.LifecyclePagerAdapter;

public class OrderTabAdapter extends LifecyclePagerAdapter
{

	public OrderTabAdapter(Context context)
	{
		super(context);
		initTabs();
	}

	private void initTabs()
	{
		MyOrderListView allOrder = new MyOrderListView(getContext());
		allOrder.setInfo(0);
		children.add(allOrder);

		MyOrderListView unpaidOrder = new MyOrderListView(getContext());
		unpaidOrder.setInfo(1);
		children.add(unpaidOrder);

		MyOrderListView toShipOrder = new MyOrderListView(getContext());
		toShipOrder.setInfo(2);
		children.add(toShipOrder);

		MyOrderListView receiveOrder = new MyOrderListView(getContext());
		receiveOrder.setInfo(3);
		children.add(receiveOrder);

	}

	/**
	 * Null info is dropped and never reaches the base class.
	 */
	@Override
	public void setInfo2(Object info)
	{
		if (info != null)
			super.setInfo2(info);
	}

	/**
	 * pos must be 0 to 3; that page is cast and given pos again.
	 */
	public void refreshTab(int pos)
	{
		((MyOrderListView) children.get(pos)).updateListVisibility(pos);
	}

}
