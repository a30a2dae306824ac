/*
 * Forwards a click to the owning HeaderView's moreListener and calls onMoreClicked only when that
 * listener is set; otherwise the click does nothing.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
    final HeaderView owner;

    ClickDelegate(HeaderView headerView) {
        this.owner = headerView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.moreListener != null) {
            this.owner.moreListener.onMoreClicked();
        }
    }
}
