/*
 * Moves the pager to the index of the clicked tab. It is the reverse of ShopDetailPageListener.
 */
package com.melrovex.lingshijia.function.shop.detail;

import com.melrovex.lingshijia.function.shop.detail.tabs.TabBar;

class ShopDetailTabListener implements TabBar.OnTabClickListener {

	final ShopDetailView owner;

	ShopDetailTabListener(ShopDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onTabClick(int itemIndex) {
		owner.pager.setCurrentItem(itemIndex);
	}
}
