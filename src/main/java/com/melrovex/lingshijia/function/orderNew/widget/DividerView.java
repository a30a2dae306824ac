/*
 * An empty View that only sets its own RelativeLayout params, with width AppConstants.NONE_ID and
 * height scaleToScreen(20). It draws nothing itself.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class DividerView extends View{

	public DividerView(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(20)));
	}
}
