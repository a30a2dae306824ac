/*
 * Order detail list that draws a one-pixel line under every visible row, on top of the row
 * contents. The line under an OrderInfoView, DividerView or AddressView row spans the full screen
 * width. Other rows get a line inset by a scaled 20 px at each end.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.orderNew.widget.DividerView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class OrderDetailRecyclerView extends ListRecyclerView {

	public OrderDetailRecyclerView(Context context) {
		super(context);

		// One decoration is added per list, in the constructor.
		addItemDecoration(new DividerDecoration());
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
	}

	public class DividerDecoration extends ItemDecoration {

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// The line width comes from the screen width constant, not from the parent's measured
			// width.
			int w = AppConstants.SCREEN_WIDTH;
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i ++) {
				View view = parent.getChildAt(i);
				int t = view.getBottom();
				if (!(view instanceof OrderInfoView || view instanceof DividerView || view instanceof AddressView)) {
					c.drawRect(ScreenUtils.scaleToScreen(20), t, w - ScreenUtils.scaleToScreen(20), t + 1, DeviceInfo.peekInstance().silverPaint);
				} else {
					c.drawRect(0, t, w, t + 1, DeviceInfo.peekInstance().silverPaint);
				}
			}
		}

	}
}
