/*
 * Placeholder text row that OrderListAdapter builds for view type 99 when the current tab has
 * nothing to show. Its grey, 30-unit text is centred horizontally and sits at the bottom of a box
 * 200 scaled units tall.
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

public class EmptyOrderView extends TextView {

	public EmptyOrderView(Context context) {
		super(context);
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, ScreenUtils.scaleToScreen(200)));
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(30));
		this.setTextColor(Color.parseColor("#999999"));
		this.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		this.setText("您还没有相关的订单");
	}

}
