/*
 * List widget for the cart. It draws a one-pixel divider under each child, pauses image loading
 * while scrolling, and after each scroll reports the first fully visible position to an optional
 * listener through a posted runnable. scrollToIndex jumps so the given adapter position sits at
 * the top.
 */
package com.melrovex.lingshijia.function.shoppingcart.list;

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

public class CartRecyclerView extends ListRecyclerView {
    public CartRecyclerView(Context context) {
        super(context);
        addItemDecoration(new DividerDecoration());
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setOnScrollListener(new ScrollListener());

        // Field initializers run before this constructor body, so the "= null" below is
        // overwritten here. The cast needs the base class to have installed a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) getLayoutManager();
    }

    LinearLayoutManager layoutManager = null;
    OnListScrollListener listener = null;

    public void scrollToIndex(int index)
    {
        if (layoutManager != null) {
            // The index is an adapter position, headers included. An offset of 0 puts the item's
            // top edge at the top of the list.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    public void setOnListViewScrollListener(OnListScrollListener listener)
    {
        this.listener = listener;
    }

    public interface OnListScrollListener
    {
        void onPositionChanged(int first);
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        // Draws a one-pixel divider under each child, over the item views.
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans from 0 to the screen width, not the parent's width.
            int right = AppConstants.SCREEN_WIDTH;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int bottom = child.getBottom();
                // Drawn from bottom to bottom+1, which is the first pixel row below the child. It
                // is painted in onDrawOver, so it sits over the next row's content.
                c.drawRect(0, bottom, right, bottom + 1, DeviceInfo.peekInstance().silverPaint);
            }
        }

        /**
         * Left empty, so rows get no extra spacing and the divider uses no space of its own.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener
    {
        // Enclosing list, read by ScrollPositionRunnable
        final CartRecyclerView outer = CartRecyclerView.this;

        private ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                // Image loading stays off while the list is dragged or settling and resumes only
                // at idle.
                ImageManager.getDefaultInstance().setEnabled(true);
            }
            else
            {
                ImageManager.getDefaultInstance().setEnabled(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each scroll event posts its own runnable. The position is therefore read in a later
            // message on the view's queue rather than during the scroll callback.
            post(new ScrollPositionRunnable(this));
        }
    }
}
