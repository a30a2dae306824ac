/*
 * Handles taps on the in-list sort tab bar: it mirrors the choice onto the fixed top bar, toggles
 * or closes the filter menu, and reloads with the tab's order.
 */
package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.lingshijia.function.shop.list.view.SortTabBar;

class StickyTabClickListener implements SortTabBar.OnTabSelectedListener {

    final ShopListView owner;

    StickyTabClickListener(ShopListView owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int pos) {
        // 设置顶部TabBar位置
        this.owner.topTabBar.setCurrentItem(pos);

        // 快速销量菜单LayoutParams
        if (pos == 1) {
            // A second tap on tab 1 closes the open menu.
            if (owner.filterMenu.getVisibility() == View.VISIBLE) {
                this.owner.hideFilterMenu();
            } else {
                this.owner.showFilterMenu();
            }
        } else {
            this.owner.filterMenu.hide4();
            this.owner.filterMenu.setSelectedItem(-1);
        }

        // Tabs 0 and 2 reload through changeOrderBy, which skips a repeat of the current order.
        switch (pos) {
            case 0:
                this.owner.changeOrderBy("default");
                break;
            case 1:
                // 排序规则在筛选中进行设置
                break;
            case 2:
                this.owner.changeOrderBy("distance");
                break;
        }
    }
}
