/*
 * Reacts to scroll-state changes of the product grid. Image loading in the shared ImageManager
 * runs only while the grid is idle and is paused during drags and flings. The back-to-top button
 * is shown whenever the first visible item is not position 0.
 */
package com.melrovex.lingshijia.function.tehui;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

class ScrollListener extends RecyclerView.OnScrollListener {
    final TehuiView owner;

    ScrollListener(TehuiView view) {
        this.owner = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageManager.getDefaultInstance().setEnabled(true);
        } else {
            ImageManager.getDefaultInstance().setEnabled(false);
        }
        // Checked on every state change, including idle, so a fling that lands back at the top
        // hides the button.
        if (this.owner.productGrid.getFirstVisiblePosition() == 0) {
            this.owner.setBackTopVisible(false);
        } else {
            this.owner.setBackTopVisible(true);
        }
    }
}
