/*
 * Relays taps on the detail tab bar to the owner. It moves the pager to the tapped index and, for
 * any tab but the first, asks the owner to hide the report list.
 */
package com.melrovex.lingshijia.function.product.detail;

import com.melrovex.lingshijia.function.product.detail.view.TabBarView;

class TabSelectListener implements TabBarView.TabSelectedListener {
    final ProductDetailView owner;

    TabSelectListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int index) {
        this.owner.viewPager.setCurrentItem(index);
        if (index != 0) {
            this.owner.toggleNotifyView(false);
        }

    }
}
