/*
 * Handles taps on the third sort tab. It picks the tab's arrow direction first, then selects the
 * tab and reports index 2 to the bar's listener.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

import com.melrovex.lingshijia.function.tunhuo.listener.TabItemView;

class PriceTabClickListener implements View.OnClickListener
{
	final SortTabBar tabBar;
	PriceTabClickListener(final SortTabBar _tabBar)
	{
		super();
		
		tabBar = _tabBar;
	}

	@Override
	public void onClick(View v)
	{
		TabItemView item = (TabItemView) v;
		// A repeat tap turns state 1 into 2 and any other state into 1. Arriving from another tab
		// always starts at state 1.
		if(tabBar.currentItem == 2)
		{
			if(item.state == 1)
				item.setUpDownState(2);
			else
				item.setUpDownState(1);
		}
		else
		{
			item.setUpDownState(1);
		}
		// setCurrentItem only resets the arrow of an unselected third tab, so the direction set
		// above survives. On a repeat tap it returns early, but the listener still hears index 2.
		tabBar.setCurrentItem(2);
		
		if(tabBar.tabListener != null)
		{
			tabBar.tabListener.onTabSelected(2);
		}
	}
}
