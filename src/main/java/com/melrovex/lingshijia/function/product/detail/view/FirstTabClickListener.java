/*
 * Click handler for the tab bar's first tab. It marks index 0 current on the bar, then tells the
 * registered listener, if any, so the pager follows.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final TabBarView owner;

    FirstTabClickListener(TabBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.setCurrentItem(0);
        if (this.owner.listener != null) {
            this.owner.listener.onTabSelected(0);
        }

    }
}
