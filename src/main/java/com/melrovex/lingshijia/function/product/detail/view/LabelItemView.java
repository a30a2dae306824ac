/*
 * Builds one row of fixed, screen-scaled height holding two image views: an icon on the left and a
 * text image to its right, both loaded from drawable resource ids. bind sets both images and
 * stores a string that ReportClickListener reads on click. bind should therefore run before the
 * row is tapped, or the click carries a null name.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class LabelItemView extends LifecycleRelativeLayout {

	// 类成员变量===========================================================================================
	private LifecycleImageView iconView = null;
	private LifecycleImageView textView = null;
	/**
	 * Package-visible so ReportClickListener can read it; it is null until bind is called.
	 */
	String reportInfo = null;

	// 应用框架实现===========================================================================================
	public LabelItemView(Context context) {
		super(context);
		// Row height is 88 design units passed through ScreenUtils.scaleToScreen, the same scaling
		// used for the child sizes and offsets below.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		setLayoutParams(params);

		initIcon();
		initText();
		
		setOnClickListener(new ReportClickListener(this));
	}

	public void bind(int iconResId, int textResId, final String rinfo) {
		// Stores the icon resource id as this view's info before the two images are set up.
		super.setInfo(iconResId);

		ImageUrlBuilder subBuilder = new ImageUrlBuilder();
		// The builders receive drawable resource ids through setQualityOption rather than a source
		// URL, with false as the second argument.
		subBuilder.setQualityOption(iconResId, false);
		iconView.setInfo(subBuilder);
		iconView.display2();

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(textResId, false);
		textView.setInfo(builder);
		textView.display2();
		
		reportInfo = rinfo;
	}

	// 功能代码实现===========================================================================================
	private void initIcon() {
		iconView = new LifecycleImageView(getContext());
		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(64), ScreenUtils.scaleToScreen(60));
		params.topMargin = ScreenUtils.scaleToScreen(28);
		params.leftMargin = ScreenUtils.scaleToScreen(40);
		iconView.setLayoutParams(params);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(iconView);
	}

	private void initText() {
		textView = new LifecycleImageView(getContext());
		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(476), ScreenUtils.scaleToScreen(30));
		params.topMargin = ScreenUtils.scaleToScreen(28);
		// A left margin of 140 places the text image past the icon, which starts at 40 and is 64
		// wide, leaving a gap of 140 - 104 = 36 units.
		params.leftMargin = ScreenUtils.scaleToScreen(140);
		textView.setLayoutParams(params);
		textView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(textView);
	}
}
