/*
 * When the RecyclerView recycles a row, this calls hide2 on the row's view if that view implements
 * Lifecycle, so rows that scroll away are hidden before they are rebound to other data.
 */
package com.melrovex.lingshijia.function.find.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrovex.support.paging.Lifecycle;

/**
 * RecycleView view-recycled listener.
 *
 */
class FindTopicRecycleListener implements RecyclerView.RecyclerListener {
    final FindTopicView topicView;

    FindTopicRecycleListener(FindTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;

        if (itemView != null && itemView instanceof Lifecycle) {
            ((Lifecycle)itemView).hide2();
        }
    }
}
