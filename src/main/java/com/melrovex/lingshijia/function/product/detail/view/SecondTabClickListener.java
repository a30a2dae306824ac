/*
 * Click handler for the tab bar's second tab. It marks index 1 current on the bar, then tells the
 * registered listener, if any, so the pager follows.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final TabBarView owner;

    SecondTabClickListener(TabBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.setCurrentItem(1);
        if (this.owner.listener != null) {
            this.owner.listener.onTabSelected(1);
        }

    }
}
