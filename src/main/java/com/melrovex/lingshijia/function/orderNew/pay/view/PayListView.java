/*
 * A ListRecyclerView for the payment list that draws a one-pixel line under each visible child and
 * can scroll a given position to the top.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class PayListView extends ListRecyclerView {
    /**
     * member data
     */
    private LinearLayoutManager layoutManager = null;

    public PayListView(Context aContext) {
        super(aContext);

        addItemDecoration(new DividerDecoration());

        // set layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        setLayoutParams(layoutParams);

        // The cast works on the manager the ListRecyclerView constructor installed, and it fails
        // if that manager is not a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) getLayoutManager();
    }


    public void scrollToPositionTop(int position) {
        if (layoutManager != null) {
            // An offset of 0 puts the item's top edge at the list's top, rather than only bringing
            // it into view.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * divider
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The lines span the full screen width, not the list's width.
            int width = AppConstants.SCREEN_WIDTH;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // Each line is drawn over the children at the child's bottom edge. Because
                // getItemOffsets adds no space, the line covers the first pixel row of the next
                // item.
                int top = child.getBottom();

                c.drawRect(0, top, width, top + 1, DeviceInfo.peekInstance().silverPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
