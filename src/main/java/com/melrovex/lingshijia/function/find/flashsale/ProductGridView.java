/*
 * A three-column recycler grid for flash-sale products. Its own item decoration draws thin silver
 * divider lines over the cells.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class ProductGridView extends GridRecyclerView {
    public ProductGridView(Context context) {
        // Three columns, matching ProductGridItemView's width of a third of the screen.
        super(context, 3);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        GridDividerDecoration decoration = new GridDividerDecoration();
        addItemDecoration(decoration);
    }

    /**
     * 在每个子项的上边和右边画分割线。
     */
    public class GridDividerDecoration extends ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {

        }

        /**
         * Drawn after the children so the lines stay on top. Each child gets a 1-pixel line across
         * its top, running from x = 0 to its right edge, and a 1-pixel line down its right edge.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int viewTop = view.getTop();
                int viewRight = view.getRight();
                int viewBottom = view.getBottom();
                c.drawRect(0, viewTop, viewRight + 1, viewTop + 1, DeviceInfo.peekInstance().silverPaint);
                c.drawRect(viewRight, viewTop, viewRight + 1, viewBottom, DeviceInfo.peekInstance().silverPaint);

            }
        }

        /**
         * No offsets are reserved, so the lines are drawn over the cells' edges instead of in gaps
         * between them.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {

        }
    }
}
