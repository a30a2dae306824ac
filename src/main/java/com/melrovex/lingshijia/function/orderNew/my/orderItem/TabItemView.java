/*
 * Single tab label positioned by its left margin. Its width is the screen width divided by
 * tabCount and its margin is that width times its index, so the labels sit side by side in a
 * RelativeLayout. setSelected switches the text between the highlight colour and black.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class TabItemView extends TextView {
	public TabItemView(Context context, int tabCount, int index) {
		super(context);

		// tabCount must be non-zero; for example, 4 tabs on 720 pixels give 180 each, and index 2
		// starts at 360.
		int itemWidth = AppConstants.SCREEN_WIDTH / tabCount;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				itemWidth, AppConstants.NONE_ID);
		params.leftMargin = itemWidth * index;
		this.setLayoutParams(params);

		this.setGravity(Gravity.CENTER);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(30));
		this.setTextColor(Color.BLACK);

	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		if (selected) {
			this.setTextColor(Color.parseColor("#ff334d"));
		} else {
			this.setTextColor(Color.BLACK);
		}
	}
}
