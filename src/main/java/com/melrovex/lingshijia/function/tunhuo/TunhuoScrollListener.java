/*
 * Reacts to scroll-state changes of the TunhuoView grid. Image loading is enabled only while the
 * grid is idle and switched off while it moves. The back-to-top button is shown whenever the first
 * visible position is past 0 and hidden at 0.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

class TunhuoScrollListener extends RecyclerView.OnScrollListener {
    final TunhuoView view;

    TunhuoScrollListener(TunhuoView _view) {
        view = _view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageManager.getDefaultInstance().setEnabled(true);
        } else {
            ImageManager.getDefaultInstance().setEnabled(false);
        }

        if (this.view.productGridView.getFirstVisiblePosition() == 0) {
            this.view.setBackToTopVisible(false);
        } else {
            this.view.setBackToTopVisible(true);
        }
    }
}
