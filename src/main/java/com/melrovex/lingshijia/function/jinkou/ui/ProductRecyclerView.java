/*
 * ListRecyclerView set up to fill its parent and to draw a one-pixel line at the top of each
 * visible child through DividerDecoration. ProductSectionView extends it, so section lists get the
 * same separators.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class ProductRecyclerView extends ListRecyclerView {

    public ProductRecyclerView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        addItemDecoration(new DividerDecoration());
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // Lines are drawn in onDrawOver, after the children, so row content cannot cover them;
            // getItemOffsets adds no space, so rows do not shift.
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Each line runs from x 0 to SCREEN_WIDTH at the child's top in the shared
                // silverPaint; the first visible child, a header included, gets one as well.
                canvas.drawRect(0, child.getTop(), AppConstants.SCREEN_WIDTH, child.getTop() + 1, DeviceInfo.peekInstance().silverPaint);
            }
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        }
    }
}
