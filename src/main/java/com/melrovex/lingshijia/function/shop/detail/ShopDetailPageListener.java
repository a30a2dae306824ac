/*
 * Keeps the tab bar in step with the pager: when a page is selected, the tab with the same index
 * is selected. Scroll callbacks are ignored.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.support.v4.view.ViewPager;

class ShopDetailPageListener implements ViewPager.OnPageChangeListener {

	final ShopDetailView owner;

	ShopDetailPageListener(ShopDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		owner.tabBar.setCurrentItem(index);
	}
}
