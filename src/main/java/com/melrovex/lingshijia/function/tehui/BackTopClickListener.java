/*
 * Handles the back-to-top button. A tap scrolls the owner's product grid to position 0 and hides
 * the button; ScrollListener shows it again once the grid leaves the top.
 */
package com.melrovex.lingshijia.function.tehui;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {
    final TehuiView owner;

    BackTopClickListener(TehuiView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        this.owner.productGrid.scrollToPosition(0);
        this.owner.setBackTopVisible(false);
    }
}
