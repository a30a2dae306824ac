/*
 * Handles taps on the price tab. A repeat tap flips the arrow, from UP to DOWN and from anything
 * else to UP. Arriving from another tab always starts at UP. The tab is then selected, and the
 * listener gets index 2.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

import com.melrovex.lingshijia.function.tunhuo.listener.TabItemView;

class TabPriceClickListener implements View.OnClickListener {
	final TabBar tabBar;

	TabPriceClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		TabItemView tab = (TabItemView) v;
		// This check must read currentIndex before setCurrentItem below changes it.
		if (tabBar.currentIndex == 2) {
			if (tab.state == SortTabView.SORTING_UP) {
				tab.setUpDownState(SortTabView.SORTING_DOWN);
			}
			else {
				tab.setUpDownState(SortTabView.SORTING_UP);
			}
		}
		else {
			tab.setUpDownState(SortTabView.SORTING_UP);
		}

		tabBar.setCurrentItem(2);
		if (tabBar.tabClickListener != null) {
			tabBar.tabClickListener.onTabItemClicked(2);
		}
	}
}
