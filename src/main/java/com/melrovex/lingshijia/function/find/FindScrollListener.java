/*
 * Through the shared default ImageManager, turns image loading on only while the find grid is
 * idle, and off while it is being dragged or is settling.
 */
package com.melrovex.lingshijia.function.find;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

/**
 * 滚动监听器
 */
class FindScrollListener extends RecyclerView.OnScrollListener {

    final FindView findView;

    FindScrollListener(FindView findView) {
        this.findView = findView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // State 0 is RecyclerView's idle state; every other state turns loading off.
        if (scrollState == 0) {
            ImageManager.getDefaultInstance().setEnabled(true);
        } else {
            ImageManager.getDefaultInstance().setEnabled(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
