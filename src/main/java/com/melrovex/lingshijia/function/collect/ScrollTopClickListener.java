/*
 * Jumps the collection list back to its first item, then hides the scroll-to-top button on a later
 * pass of the UI message queue through ScrollTopRunnable.
 */
package com.melrovex.lingshijia.function.collect;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final CollectView collectView;

    ScrollTopClickListener(CollectView collectView2) {
        this.collectView = collectView2;
    }

    @Override
    public void onClick(View v) {
        if (v == this.collectView.scrollTopButton) {
            this.collectView.productList.scrollToPosition(0);
            this.collectView.scrollTopButton.post(new ScrollTopRunnable(this));
        }
    }
}
