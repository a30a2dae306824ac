/*
 * Keeps the tab strip in step with the pager. Scrolling moves the strip's indicator by position
 * and fractional offset, and settling on a page selects the matching tab.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MyOrderView owner;

    PageChangeListener(MyOrderView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        owner.tabBar.updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int index) {
        owner.tabBar.setCurrentItem(index);
    }
}
