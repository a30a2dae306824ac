/*
 * Blank spacer view with a height of 20 units scaled by ScreenUtils. OrderListPage adds it as the
 * list header, and OrderRecyclerView draws no separator line over it.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class DividerView extends View {

	public DividerView(Context context) {
		super(context);
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(20)));
	}

}
