/*
 * RecyclerView for an order list that draws a one-pixel separator along the top of each visible
 * child, using the silver paint from DeviceInfo. OrderItemView rows and the widget-package
 * DividerView get a line across the full screen width. This package's DividerView and
 * EmptyOrderView get no line. All other rows get a line inset by 20 scaled units at each end.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.widget.refresh.ListRecyclerView;

/**
 * 订单RecyclerView
 */
public class OrderRecyclerView extends ListRecyclerView {
	public OrderRecyclerView(Context context) {
		super(context);

		this.addItemDecoration(new OrderItemDecoration());

		this.setLayoutParams(new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, AppConstants.NONE_ID));
	}

	public class OrderItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent,
							   RecyclerView.State state) {
			// Lines end at AppConstants.SCREEN_WIDTH, not at the parent's width.
			final int right = AppConstants.SCREEN_WIDTH;
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				int top = child.getTop();
				// Two classes share the name DividerView; the fully qualified one is the
				// widget-package view that the adapter creates for type 107.
				if (child instanceof OrderItemView
						|| child instanceof com.melrovex.lingshijia.function.orderNew.widget.DividerView) {
					c.drawRect(0f, top, right, top + 1,
							DeviceInfo.peekInstance().silverPaint);
				} else if (!(child instanceof DividerView)
						&& !(child instanceof EmptyOrderView)) {
					c.drawRect(ScreenUtils.scaleToScreen(20), top, right
									- ScreenUtils.scaleToScreen(20), top + 1,
							DeviceInfo.peekInstance().silverPaint);
				}
			}
		}

		/**
		 * No offsets are added, so each line is drawn over the child's top pixel instead of in a
		 * gap.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
		}
	}
}
