/*
 * A grid recycler for topic cells, whose Divider decoration draws thin silver lines over the
 * children after they are drawn. The decoration reserves no offsets, so the lines sit on the cell
 * edges instead of spacing cells apart.
 */
package com.melrovex.lingshijia.function.find.topic.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class TopicGridLayout extends GridRecyclerView {

    public TopicGridLayout(Context context) {
        // TopicItemView sizes each cell at a third of the screen width, consistent with the 3
        // passed here.
        super(context, 3);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        addItemDecoration(new Divider());
    }

    public class Divider extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only attached children are visited, so lines are drawn for visible cells alone. Each
            // top line runs from x 0 to the cell's right edge, so in a row whose cells end at 120,
            // 240 and 360 the spans 0–121, 0–241 and 0–361 overlap into one line across the row.
            int childrenCount = parent.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = parent.getChildAt(i);
                // Top line across the row and a vertical line on the right edge of each cell
                float topX = 0.0f;
                float topY = child.getTop();
                float rightX = child.getRight();
                float rightY = topY;
                float bottomY = child.getBottom();
                // The +1 on the far coordinate makes each line one pixel thick.
                c.drawRect(topX, topY, rightX + 1, topY + 1, DeviceInfo.peekInstance().silverPaint);
                c.drawRect(rightX, rightY, rightX + 1, bottomY, DeviceInfo.peekInstance().silverPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
