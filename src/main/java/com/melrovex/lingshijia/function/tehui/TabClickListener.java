/*
 * Maps tab taps to the owner's sort state and reloads the list from page 0 with the loading dialog
 * shown. Tab index i selects sortType i + 1. The first two tabs use sortOrder 0 and ignore a
 * repeat tap.
 */
package com.melrovex.lingshijia.function.tehui;

import com.melrovex.lingshijia.function.tehui.flashsale.TabBar;

class TabClickListener implements TabBar.OnTabItemClickedListener {
    final TehuiView owner;

    TabClickListener(TehuiView tehuiView) {
        owner = tehuiView;
    }

    @Override
    public void onTabItemClicked(int index) {
        if (index + 1 < 3) {
            if (owner.sortType == index + 1) {
                return;
            }

            owner.sortOrder = 0;
        } else {
            // Tapping the third tab again toggles its sort order
            if (owner.sortType == 3) {
                if (owner.sortOrder == 0) {
                    owner.sortOrder = 1;
                } else {
                    owner.sortOrder = 0;
                }
            } else {
                owner.sortOrder = 1;
            }
        }

        owner.sortType = index + 1;
        owner.page = 0;
        owner.pageCount = 1;
        owner.loadProducts();
        owner.loader.showIn(owner);
    }
}
