/*
 * Shows a round yaojiang button pinned to the bottom right, with a phone image inside that can
 * rock back and forth. HomeView calls playShakeAnimation when the lottery reply allows it.
 * YaojiangAnimationListener counts each finished run, and YaojiangClickListener handles taps.
 */
package com.melrovex.lingshijia.function.home;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * 摇奖按钮
 */
public class YaojiangEntryView extends LifecycleRelativeLayout {
	private LifecycleImageView loadingImage = null;//图标

	/**
	 * Package-visible so that YaojiangAnimationListener can add 20 for each finished animation.
	 */
	int rotationCount=0;

	public YaojiangEntryView(Context context) {
		super(context);

		this.initLayout();
		this.initImage();

		// This is set after initLayout, so it replaces the SilentClickListener set there as the
		// view's click listener.
		this.setOnClickListener(new YaojiangClickListener(this));
	}

	//播放摇一摇动画
	public void playShakeAnimation() {
		loadingImage.startAnimation(this.createShakeAnimation());
	}

	private Animation createShakeAnimation() {
		// Rocks between -20 and 20 degrees around a pivot centered horizontally and 68 scaled
		// pixels down from the image top, close to its 78-pixel bottom edge.
		RotateAnimation animation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, ScreenUtils.scaleToScreen(68));
		animation.setDuration(500);
		// With 20 repeats in reverse mode the swing runs 21 times, about 10.5 seconds at 500 ms
		// each, before onAnimationEnd fires.
		animation.setRepeatCount(20);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setAnimationListener(new YaojiangAnimationListener(this));
		return animation;
	}

	private void initLayout() {
		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(142), ScreenUtils.scaleToScreen(142));
		params.bottomMargin = ScreenUtils.scaleToScreen(46);
		params.rightMargin = ScreenUtils.scaleToScreen(20);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(params);
		this.setBackgroundResource(R.drawable.yaojiang_icon);

		this.setOnClickListener(new SilentClickListener(this));
	}

	private void initImage() {
		loadingImage = new LifecycleImageView(this.getContext());
		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(42), ScreenUtils.scaleToScreen(78));
		params.topMargin = ScreenUtils.scaleToScreen(48);
		params.leftMargin = ScreenUtils.scaleToScreen(50);
		loadingImage.setLayoutParams(params);
		this.addView(loadingImage);

		ImageUrlBuilder url = new ImageUrlBuilder();
		url.setQualityOption(R.drawable.yaojiang_phone, false);
		loadingImage.setInfo(url);
		loadingImage.display2();
	}
}
