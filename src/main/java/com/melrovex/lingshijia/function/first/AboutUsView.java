/*
 * Builds a static about-us screen: a full-size yellow layout with a centered logo image and a
 * one-line centered slogan below it. The constructor sets the background first and then adds the
 * logo and the slogan. Each one gets its vertical position from a fraction of the screen height,
 * not from the other view.
 */
package com.melrovex.lingshijia.function.first;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * 关于我们视图
 */
public class AboutUsView extends LifecycleRelativeLayout {
	public AboutUsView(Context context) {
		super(context);

		this.initBackground();
		this.initLogo();
		this.initSlogan();
	}

	//初始化背景
	private void initBackground() {
		this.setLayoutParams(new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
		this.setBackgroundColor(Color.parseColor("#fff000"));
	}

	//初始化LOGO
	private void initLogo() {
		LifecycleImageView logoView = new LifecycleImageView(this.getContext());

		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(269), ScreenUtils.scaleToScreen(101));
		// The logo's top margin is 350/1258 of the screen height. Multiplying before dividing
		// keeps integer math from turning the fraction into 0, so a 2516-pixel-tall screen gives a
		// 700-pixel margin.
		params.topMargin = AppConstants.SCREEN_HEIGHT * 350 / 1258;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoView.setLayoutParams(params);
		this.addView(logoView);

		ImageUrlBuilder logoUrl = new ImageUrlBuilder();
		logoUrl.setQualityOption(R.drawable.about_us_lingshijia_img, false);
		logoView.setInfo(logoUrl);
		logoView.display2();
	}

	//初始化SLOGAN文本
	private void initSlogan() {
		TextView sloganView = new TextView(this.getContext());

		LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Uses the same screen-height fraction as the logo, here 484/1258, so the slogan stays
		// below the logo at any screen height.
		params.topMargin = AppConstants.SCREEN_HEIGHT * 484 / 1258;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sloganView.setLayoutParams(params);
		// The text size is given in pixels, so the already scaled value is used as-is with no
		// second density conversion.
		sloganView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(27));
		sloganView.setIncludeFontPadding(false);
		sloganView.setTextColor(Color.parseColor("#000000"));
		sloganView.setSingleLine(true);
		sloganView.setGravity(Gravity.CENTER);
		sloganView.setText("特惠零食，闪电送达");
		this.addView(sloganView);
	}
}
