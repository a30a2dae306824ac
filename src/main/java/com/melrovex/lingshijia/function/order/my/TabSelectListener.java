/*
 * Records the tapped tab index on MyOrderContentView so later refreshes target it, then refreshes
 * that tab's page.
 */
package com.melrovex.lingshijia.function.order.my;

import com.melrovex.lingshijia.function.order.my.widget.OrderTabBar;

class TabSelectListener implements OrderTabBar.OnTabSelectedListener {

	final MyOrderContentView page;
	
	TabSelectListener(MyOrderContentView page) {
		this.page = page;
	}

	@Override
	public void onTabSelected(int index) {
		page.selectedTab = index;
		page.pagerAdapter.refreshTab(page.selectedTab);
	}
}
