/*
 * Handles taps on the fixed top sort tab bar, mirroring StickyTabClickListener: it copies the
 * choice to the in-list bar, toggles the filter menu on tab 1, and reloads for tabs 0 and 2.
 */
package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.lingshijia.function.shop.list.view.SortTabBar;

class TabClickListener implements SortTabBar.OnTabSelectedListener {

    final ShopListView owner;

    TabClickListener(ShopListView owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int pos) {
        // 设置StickyTabBar位置
        this.owner.stickyTabBar.setCurrentItem(pos);

        // 快速销量菜单LayoutParams
        if (pos == 1) {
            // A second tap on tab 1 hides the open menu.
            if (owner.filterMenu.getVisibility() == View.VISIBLE) {
                this.owner.hideFilterMenu();
            } else {
                this.owner.showFilterMenu();
            }
        } else {
            // Any other tab hides the menu and clears its pick before the order changes.
            this.owner.hideFilterMenu();
            this.owner.filterMenu.setSelectedItem(-1);
        }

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
