/*
 * Selects tab 0 of the owning TabBar and reports index 0 to its tab listener, even when that tab
 * was already selected.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;

class ComprehensiveTabListener implements View.OnClickListener {

    final TabBar owner ;

    ComprehensiveTabListener(TabBar owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        owner.setCurrentItem(0);
        if (owner.tabListener != null) {
            owner.tabListener.onTabSelected(0);
        }
    }
}
