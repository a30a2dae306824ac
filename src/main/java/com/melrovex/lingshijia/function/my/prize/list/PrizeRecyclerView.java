/*
 * Sets up the prize list's RecyclerView in code, sizing it with AppConstants.NONE_ID in both
 * dimensions and attaching an item decoration.
 */
package com.melrovex.lingshijia.function.my.prize.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class PrizeRecyclerView extends ListRecyclerView {

    public PrizeRecyclerView(Context context) {
        super(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.setLayoutParams(layoutParams);
        this.addItemDecoration(new EmptyItemDecoration());
    }

    /**
     * Every override is empty, so this decoration adds no offsets around items and draws nothing
     * under or over them.
     */
    public class EmptyItemDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

}
