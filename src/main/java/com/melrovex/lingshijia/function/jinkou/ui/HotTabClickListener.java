/*
 * Selects the second sort tab when tapped, then reports index 1 to the bar's listener, even when
 * that tab was already selected.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

class HotTabClickListener implements View.OnClickListener
{
	final SortTabBar tabBar;
	HotTabClickListener(final SortTabBar _tabBar)
	{
		super();
		
		tabBar = _tabBar;
	}

	@Override
	public void onClick(View v)
	{
		tabBar.setCurrentItem(1);
		if(tabBar.tabListener != null)
		{
			tabBar.tabListener.onTabSelected(1);
		}
	}
}
