/*
 * Keeps the detail view's tab bar in step with swipes in its pager. Each selected page is mirrored
 * to the tab bar. Landing on any page other than the first also asks the owner to hide its report
 * list.
 */
package com.melrovex.lingshijia.function.product.detail;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailView owner;

    PageChangeListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.tabBar.setCurrentItem(position);
        if (position != 0) {
            this.owner.toggleNotifyView(false);
        }

    }
}
