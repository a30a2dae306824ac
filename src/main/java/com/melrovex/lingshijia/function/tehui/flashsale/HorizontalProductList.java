/*
 * Lays products out in one horizontally scrolling row and gives each item a left inset through
 * SpacingDecoration.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class HorizontalProductList extends ListRecyclerView {

	public HorizontalProductList(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
		addItemDecoration(new SpacingDecoration());
	}

	public class SpacingDecoration extends ItemDecoration {

		/**
		 * Nothing is drawn here; the decoration only supplies offsets.
		 */
		@Override
		public void onDraw(Canvas c, RecyclerView parent, State state) {

		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, State state) {

		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			// spreads three items evenly across the screen width
			int width = AppConstants.SCREEN_WIDTH;
			int itemWidth = ScreenUtils.scaleToScreen(220) * 3;
			// Three scaled 220-unit widths leave width minus itemWidth to spare, and that space is
			// split into four gaps, but only the left offset is set for each item. For example, a
			// 720-pixel screen where scaleToScreen(220) returns 200 gives itemWidth 600 and left
			// (720 - 600) / 4 = 30.
			int left = (width - itemWidth) / 4;
			outRect.set(left, 0, 0, 0);
		}
	}
}
