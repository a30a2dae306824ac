/*
 * Click handler for the tab bar's third tab. It marks index 2 current on the bar, then tells the
 * registered listener, if any, so the pager follows.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final TabBarView owner;

    ThirdTabClickListener(TabBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.setCurrentItem(2);
        if (this.owner.listener != null) {
            this.owner.listener.onTabSelected(2);
        }

    }
}
