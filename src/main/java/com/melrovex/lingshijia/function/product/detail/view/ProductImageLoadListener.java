/*
 * Reacts to a ProductImageView's bitmap load by resizing the view to the screen width and the
 * bitmap's aspect ratio. The view's loaded flag limits this to one resize per view, so later loads
 * leave the size alone.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;

class ProductImageLoadListener implements LifecycleImageView.BitmapCallback {

	// 类成员变量===========================================================================================
	final ProductImageView imageView;

	// 应用框架实现===========================================================================================
	ProductImageLoadListener(ProductImageView view) {
		this.imageView = view;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		if (bitmap != null && imageView.loaded == false) {
			// 按屏幕宽度等比计算图片高度，只调整一次
			int w = bitmap.getWidth();
			// Height scales by the width ratio. For example, a 750x1500 bitmap on a 1080-wide
			// screen gives 1500 * 1080 / 750 = 2160. Multiplying before dividing keeps integer
			// precision.
			int h = bitmap.getHeight() * AppConstants.SCREEN_WIDTH / w;

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID, h);
			imageView.setLayoutParams(params);

			imageView.loaded = true;

		}
	}
}
