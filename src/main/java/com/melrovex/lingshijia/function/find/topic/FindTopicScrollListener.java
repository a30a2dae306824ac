/*
 * Pauses image loading while the topic list is moving: any scroll state other than idle disables
 * the shared ImageManager, and returning to idle enables it again.
 */
package com.melrovex.lingshijia.function.find.topic;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

/**
 * Topic list scroll listener.
 *
 */
class FindTopicScrollListener extends RecyclerView.OnScrollListener {
    final FindTopicView topicView;

    FindTopicScrollListener(FindTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling both count as not idle, so loading resumes only after a fling has
        // fully stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageManager.getDefaultInstance().setEnabled(true);

        } else {
            ImageManager.getDefaultInstance().setEnabled(false);
        }
    }
}
