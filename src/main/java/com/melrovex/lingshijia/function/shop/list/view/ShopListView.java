/*
 * A RecyclerView list of shops that draws a thin line under every visible child and reports its
 * scroll position. Each scroll event posts a ScrollPositionRunnable. That runnable later reads the
 * first completely visible position from the layout manager and passes it to the listener set
 * through setOnListViewScrollListener. The scroll state also turns the shared ImageManager on when
 * idle and off while moving.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class ShopListView extends ListRecyclerView
{
    public static interface OnPositionChangedListener
    {
        public void onPositionChanged(int first);
    }

    LinearLayoutManager layoutManager = null;
    OnPositionChangedListener positionListener = null;
    public ShopListView(Context context)
    {
        super(context);
        
        addItemDecoration(new DividerDecoration());
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setOnScrollListener(new ScrollListener());
        // The cast assumes the base class has already installed a LinearLayoutManager;
        // scrollToItem and the position report both skip their work if this is null.
        layoutManager = (LinearLayoutManager)getLayoutManager();
    }
    
    public void scrollToItem(int position) 
    {
        if(layoutManager != null)
        {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
    
    public void setOnListViewScrollListener(OnPositionChangedListener listener)
    {
        this.positionListener = listener;
    }

    class ScrollListener extends RecyclerView.OnScrollListener
    {
        /**
         * Kept so that ScrollPositionRunnable, a separate class, can reach this view's listener
         * and layout manager.
         */
        final ShopListView outer = ShopListView.this;
        /**
         * Runs on every scroll step, so one runnable is posted per step, and the position is read
         * when the runnable runs, not when it is posted.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            // 通知首个完整可见的位置
            post(new ScrollPositionRunnable(this));
        }             
        
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            // ImageManager is enabled only in the idle state and is disabled during dragging or
            // settling.
            if(newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                ImageManager.getDefaultInstance().setEnabled(true);
            }
            else
            {
                ImageManager.getDefaultInstance().setEnabled(false);
            }
        }
    }
    
    public class DividerDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void onDraw(Canvas c,
                               RecyclerView parent,
                               RecyclerView.State state)
        {
            
        }

        /**
         * Drawing in onDrawOver puts the lines on top of the children, and getItemOffsets adds no
         * space for them.
         */
        @Override
        public void onDrawOver(Canvas c,
                                   RecyclerView parent,
                                   RecyclerView.State state)
        {
        	int width = AppConstants.SCREEN_WIDTH;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = parent.getChildAt(i);
                
                // Each line is 1 pixel tall and starts at the child's bottom edge: a child whose
                // bottom is 120 gets a line from 120 to 121 across the full screen width.
                int top = child.getBottom();
                int bottom = top+1;
                
                c.drawRect(0, top, width, bottom, DeviceInfo.peekInstance().silverPaint);
            }
        }
        
        @Override
        public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state)
        {
            
            
        }
    }
}
