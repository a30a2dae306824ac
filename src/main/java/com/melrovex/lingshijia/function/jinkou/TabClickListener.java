/*
 * Sort tab handler. The tab index maps to sortType as index + 1, sortOrder is chosen, and
 * JinkouView restarts from page 0 with the loading dialog.
 */
package com.melrovex.lingshijia.function.jinkou;

import com.melrovex.lingshijia.function.jinkou.ui.SortTabBar;

class TabClickListener implements SortTabBar.OnTabSelectedListener {
    final JinkouView jinkouView;

    TabClickListener(JinkouView jinkouView) {
        this.jinkouView = jinkouView;
    }

    @Override
    public void onTabSelected(int index) {
        // the first two tabs only switch the sort type; the price tab toggles the order when already active
        if (index < 2) {
            // A tap on the first or second tab that is already active does nothing.
            if (jinkouView.sortType == (index + 1)) {
                return;
            }
            jinkouView.sortOrder = 0;
        } else {
            // Third tab: the first tap sets order 1, and each repeat tap flips it between 1 and 0.
            if (jinkouView.sortType == 3) {
                if (jinkouView.sortOrder == 0) {
                    jinkouView.sortOrder = 1;
                } else {
                    jinkouView.sortOrder = 0;
                }
            } else {
                jinkouView.sortOrder = 1;
            }
        }
        jinkouView.sortType = index + 1;
        jinkouView.page = 0;
        jinkouView.pageCount = 1;
        jinkouView.loadProducts();
        jinkouView.loader.showIn(jinkouView);
    }
}
