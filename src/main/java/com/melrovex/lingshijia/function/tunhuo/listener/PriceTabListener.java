/*
 * Handles taps on the price tab by choosing its arrow state before selecting tab 2 and reporting
 * index 2 to the TabBar's listener.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;

class PriceTabListener implements View.OnClickListener {

    final TabBar owner ;

    PriceTabListener(TabBar owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        // toggle sort direction when the price tab is already selected
        TabItemView curTiv = (TabItemView) v;
        // Reads currentIndex before setCurrentItem(2), because after that call it is always 2; a
        // first tap on the tab starts at state 1.
        if (owner.currentIndex == 2) {
            if (curTiv.state == 1) {
                curTiv.setUpDownState(2);
            } else {
                curTiv.setUpDownState(1);
            }
        } else {
            curTiv.setUpDownState(1);
        }
        owner.setCurrentItem(2);
        if (owner.tabListener != null) {
            owner.tabListener.onTabSelected(2);
        }
    }
}
