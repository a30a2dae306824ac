/*
 * Builds a list view whose look is fixed in the constructor: layout params from two AppConstants
 * values, a 1-pixel divider drawn as a solid color drawable, a background color, and no item click
 * listener.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleListView;

public class DividerListView extends LifecycleListView {

	// 应用框架实现===========================================================================================
	public DividerListView(Context context) {
		super(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		setLayoutParams(params);
		setDivider(new ColorDrawable(Color.parseColor("#666666")));
		setDividerHeight(1);
		setBackgroundColor(Color.parseColor("#333333"));
		setOnItemClickListener(null);
	}
}
