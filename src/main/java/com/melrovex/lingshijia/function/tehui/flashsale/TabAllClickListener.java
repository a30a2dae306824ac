/*
 * Selects the first tab of the tab bar, then tells its click listener, if one is set, that index 0
 * was chosen.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

class TabAllClickListener implements View.OnClickListener {
	final TabBar tabBar;

	TabAllClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View v) {
		tabBar.setCurrentItem(0);
		if (tabBar.tabClickListener != null) {
			tabBar.tabClickListener.onTabItemClicked(0);
		}
	}
}
