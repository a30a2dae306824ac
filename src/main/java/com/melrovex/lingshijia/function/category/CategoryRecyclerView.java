/*
 * Extends GridRecyclerView with a scroll listener that switches the ImageManager default instance
 * off whenever the list starts moving and on again once it is idle. The listener is attached in
 * the constructor, so every instance behaves this way without any setup by callers.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class CategoryRecyclerView extends GridRecyclerView
{

        public CategoryRecyclerView ( Context context )
        {
                super(context, 2);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
                setLayoutParams(rl);

                setOnScrollListener(new ScrollStateListener());
        }

        // Image loading is paused while the list is scrolling
        private class ScrollStateListener extends RecyclerView.OnScrollListener
        {

                @Override
                public void onScrollStateChanged ( RecyclerView recyclerView, int newState )
                {
                        // Both dragging and settling after a fling count as not idle, so image
                        // loading stays off until motion fully stops.
                        if( newState == RecyclerView.SCROLL_STATE_IDLE )
                        {
                                ImageManager.getDefaultInstance().setEnabled(true);
                        }
                        else
                        {
                                ImageManager.getDefaultInstance().setEnabled(false);
                        }
                }

                @Override
                public void onScrolled ( RecyclerView recyclerView, int i, int i1 )
                {
                        // do nothing
                }
        }
}
