/*
 * When the grid recycles an item view that implements Lifecycle, that view's hide2 is called, so
 * the item is told it has left the screen. Other views are ignored.
 */
package com.melrovex.lingshijia.function.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrovex.support.paging.Lifecycle;

/**
 * viewholder回收事件监听器
 */
class FindRecycleListener implements RecyclerView.RecyclerListener {

    final FindView findView;

    FindRecycleListener(FindView findView) {
        this.findView = findView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        if(view != null && view instanceof Lifecycle){
            ((Lifecycle) view).hide2();
        }
    }
}
