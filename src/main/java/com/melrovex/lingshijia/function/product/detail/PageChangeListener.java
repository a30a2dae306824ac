package com.melrovex.lingshijia.function.product.detail;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar in step when the pager is swiped.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailView owner;

    PageChangeListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        this.owner.tabBar.setCurrentItem(arg0);
        // Like a tab tap, any page but the first hides the label list.
        if (arg0 != 0) {
            this.owner.toggleNotifyView(false);
        }

    }
}
