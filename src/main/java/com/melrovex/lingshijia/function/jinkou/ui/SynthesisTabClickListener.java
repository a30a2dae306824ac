package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

class SynthesisTabClickListener implements View.OnClickListener
{
	final SortTabBar tabBar;
	SynthesisTabClickListener(final SortTabBar _tabBar)
	{
		super();
		
		tabBar = _tabBar;
	}

	@Override
	public void onClick(View v)
	{
		// The listener is told even if tab 0 was already selected.
		tabBar.setCurrentItem(0);
		if(tabBar.tabListener != null)
		{
			tabBar.tabListener.onTabSelected(0);
		}
	}
}
