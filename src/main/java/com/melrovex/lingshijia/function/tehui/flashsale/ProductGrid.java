/*
 * A three-column product grid whose only decoration draws thin separator lines over the items. For
 * every attached child, onDrawOver paints a one-pixel line along the child's top edge, from the
 * grid's left edge to the child's right, and a one-pixel line down its right edge. Both lines use
 * the shared silver paint.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class ProductGrid extends GridRecyclerView {
    public ProductGrid(Context context) {
        super(context, 3);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        addItemDecoration(new DividerDecoration());
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * No offsets are reserved, so the lines are drawn over the item edges rather than into
         * gaps.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int top = view.getTop();
                int right = view.getRight();
                int bottom = view.getBottom();
                // Example: a child spanning x 100 to 200 and y 50 to 300 gets rects (0, 50, 201,
                // 51) and (200, 50, 201, 300).
                canvas.drawRect(0, top, right + 1, top + 1, DeviceInfo.peekInstance().silverPaint);
                canvas.drawRect(right, top, right + 1, bottom, DeviceInfo.peekInstance().silverPaint);
            }
        }
    }
}
