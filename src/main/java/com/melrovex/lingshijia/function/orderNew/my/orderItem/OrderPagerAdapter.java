/*
 * Pager adapter that builds four OrderListPage children at construction and gives each its tab
 * index from 0 to 3. setInfo2 stores the given list, then calls initialize on every page so that
 * each page reloads from OrderManager.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.paging.LifecyclePagerAdapter;

import java.util.ArrayList;

public class OrderPagerAdapter extends LifecyclePagerAdapter {
	private ArrayList<OrderInfo> orderLists = null;

	public OrderPagerAdapter(Context context) {
		super(context);
		this.createPages();
	}

	@Override
	public void setInfo2(Object info2) {
		if (info2 != null) {
			super.setInfo2(info2);

			orderLists = (ArrayList<OrderInfo>) info2;
			refreshAllPages();
		}
	}

	public void refreshAllPages() {
		for (final Lifecycle lifecycle : children) {
			OrderListPage p = (OrderListPage) lifecycle;
			p.initialize();
		}
	}

	/**
	 * Four pages with tab indexes 0–3.
	 */
	private void createPages() {
		// The loop index i is both the page's position and the status filter that page requests.
		for (int i = 0; i < 4; i++) {
			OrderListPage p = new OrderListPage(getContext());
			p.setInfo(i);
			children.add(p);
		}
	}

}
