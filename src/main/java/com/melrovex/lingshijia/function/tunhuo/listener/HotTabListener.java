/*
 * Selects tab 1 of the owning TabBar, then reports index 1 to its tab listener if one has been
 * set.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;

class HotTabListener implements View.OnClickListener {

    final TabBar owner ;

    HotTabListener(TabBar owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        owner.setCurrentItem(1);
        if (owner.tabListener != null) {
            owner.tabListener.onTabSelected(1);
        }
    }
}
