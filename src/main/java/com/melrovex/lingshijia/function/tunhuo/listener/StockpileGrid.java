/*
 * Sets up the grid base for the stockpile section and draws thin divider lines over its cells; the
 * decoration adds no spacing and draws nothing beneath, painting only after the children.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class StockpileGrid extends GridRecyclerView {
    public StockpileGrid(Context context) {
        // 3 matches the one-third-screen-width cells of ProductItemView.
        super(context, 3);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        addItemDecoration(new DividerDecoration());
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // top and right divider lines for each cell
            int count = parent.getChildCount() ;
            for (int i=0; i<count; i++) {
                View v = parent.getChildAt(i) ;
                int top = v.getTop();
                int right = v.getRight() ;
                int bottom = v.getBottom() ;
                // Every child, the header included, gets a 1-pixel top line from x = 0 and a
                // 1-pixel right line; a cell at top 100, right 250, bottom 520 gives
                // (0,100)-(251,101) and (250,100)-(251,520).
                c.drawRect(0, top, right+1, top+1, DeviceInfo.peekInstance().silverPaint);
                c.drawRect(right, top, right+1, bottom, DeviceInfo.peekInstance().silverPaint);
            }
        }
    }
}
