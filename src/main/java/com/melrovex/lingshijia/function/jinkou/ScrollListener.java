/*
 * Scroll listener for the product list. Image loading is paused while the list is moving, and the
 * back-to-top button is shown only when the first visible item is not position 0.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

class ScrollListener extends RecyclerView.OnScrollListener {
    final JinkouView jinkouView;

    ScrollListener(JinkouView jinkouView) {
        this.jinkouView = jinkouView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageManager.getDefaultInstance().setEnabled(true);
        } else {
            ImageManager.getDefaultInstance().setEnabled(false);
        }
        // This check runs on every state change, idle included, so the button is right once a
        // scroll settles.
        if (jinkouView.productRecycler.getFirstVisiblePosition() == 0) {
            jinkouView.setBackTopVisible(false);
        } else {
            jinkouView.setBackTopVisible(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
