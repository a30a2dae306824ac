/*
 * Image view for one description image. It caps its starting width at 720, uses fit-center
 * scaling, and registers a ProductImageLoadListener that resizes it once a bitmap arrives.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.widget.AbsListView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;

public class ProductImageView extends LifecycleImageView {

	// 类成员变量===========================================================================================
	boolean loaded = false;

	// 应用框架实现===========================================================================================

	public ProductImageView(Context context) {
		super(context);

		// A 1080-wide screen yields 720 here, while a 480-wide screen keeps 480.
		int width = AppConstants.SCREEN_WIDTH <= 720 ? AppConstants.SCREEN_WIDTH : 720;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, AppConstants.INVALID_ID);
		setLayoutParams(params);

		setScaleType(ScaleType.FIT_CENTER);

		setLoadImageListener(new ProductImageLoadListener(this));
	}
}
