/*
 * Selects the second tab of the tab bar, then tells its click listener, if one is set, that index
 * 1 was chosen.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

class TabHotClickListener implements View.OnClickListener {
	final TabBar tabBar;

	TabHotClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		tabBar.setCurrentItem(1);
		if (tabBar.tabClickListener != null) {
			tabBar.tabClickListener.onTabItemClicked(1);
		}
	}
}
