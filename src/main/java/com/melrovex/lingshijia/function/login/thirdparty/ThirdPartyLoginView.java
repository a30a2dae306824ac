/*
 * Draws a white row of three login icons, for Weibo, WeChat and QQ, split into equal thirds of the
 * screen width by thin dividers. Each icon shows its active image and takes clicks only if the
 * matching app package is installed when the row is built; otherwise it shows the alternate image.
 * A tap checks again that the app is installed and then forwards to the registered
 * ThirdPartyLoginListener, which AccountLoginView implements to run the login.
 */
package com.melrovex.lingshijia.function.login.thirdparty;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ThirdPartyLoginView extends LifecycleRelativeLayout implements View.OnClickListener {
	private LifecycleImageView sinaButton = null;
	private LifecycleImageView weixinButton = null;
	private LifecycleImageView qqButton = null;

	public ThirdPartyLoginView(final Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#ffffff"));
		View topHorizontalLineView = new View(context);
		topHorizontalLineView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		topHorizontalLineView.setBackgroundColor(Color.parseColor("#cccccc"));
		// These ids only need to be unique inside this row; AccountLoginView reuses the same
		// numbers for its own children, which works because RelativeLayout rules refer only to
		// siblings.
		topHorizontalLineView.setId(0x3E9);
		addView(topHorizontalLineView);
		int screenWidth = AppConstants.SCREEN_WIDTH;
		// Integer thirds of the width: on a 1080-px screen eachWidth is 360, so the icons start at
		// scaleToScreen(80), at 360 plus that, and at 720 plus that, with dividers at 360 and 720;
		// any remainder of the division is dropped.
		int eachWidth = screenWidth / 3;
		sinaButton = new LifecycleImageView(context);
		RelativeLayout.LayoutParams sinaParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(90), ScreenUtils.scaleToScreen(90));
		sinaParams.leftMargin = ScreenUtils.scaleToScreen(80);
		sinaParams.topMargin = ScreenUtils.scaleToScreen(20);
		sinaParams.addRule(RelativeLayout.BELOW, topHorizontalLineView.getId());
		sinaButton.setLayoutParams(sinaParams);
		sinaButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		sinaButton.setPadding(ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10));
		ImageUrlBuilder sinaImageBuilder = new ImageUrlBuilder();
		// Only an installed app's icon gets the click listener, so tapping the icon of an app that
		// was not installed at build time does nothing.
		if (DeviceInfo.peekInstance().isPackageInstalled("com.sina.weibo")) {
			sinaImageBuilder.setQualityOption(R.drawable.login_sina_log_img, false);
			sinaButton.setOnClickListener(this);
		}
		else {
			sinaImageBuilder.setQualityOption(R.drawable.login_no_sina_log_img, false);
		}
		sinaButton.setInfo(sinaImageBuilder);
		sinaButton.setId(0x3EA);
		addView(sinaButton);
		View horizontalLineView = new View(context);
		// A vertical divider, 1 px wide, centered in the row's height at the first third.
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(1, ScreenUtils.scaleToScreen(76));
		lineParams.leftMargin = eachWidth;
		lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
		horizontalLineView.setLayoutParams(lineParams);
		horizontalLineView.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(horizontalLineView);
		weixinButton = new LifecycleImageView(context);
		RelativeLayout.LayoutParams weixinParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(90), ScreenUtils.scaleToScreen(90));
		weixinParams.leftMargin = ScreenUtils.scaleToScreen(80) + eachWidth;
		weixinParams.topMargin = ScreenUtils.scaleToScreen(20);
		weixinParams.addRule(RelativeLayout.BELOW, topHorizontalLineView.getId());
		weixinButton.setLayoutParams(weixinParams);
		weixinButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		weixinButton.setPadding(ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10));
		ImageUrlBuilder weixinImageBuilder = new ImageUrlBuilder();
		if (DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
			weixinImageBuilder.setQualityOption(R.drawable.login_weixin_logo_img, false);
			weixinButton.setOnClickListener(this);
		}
		else {
			weixinImageBuilder.setQualityOption(R.drawable.login_no_weixin_logo_img, false);
		}
		weixinButton.setInfo(weixinImageBuilder);
		weixinButton.setId(0x3EB);
		addView(weixinButton);
		View horizontalLineView2 = new View(context);
		RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(1, ScreenUtils.scaleToScreen(76));
		// The second divider sits at two thirds of the screen width.
		lineParams2.leftMargin = eachWidth * 2;
		lineParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		horizontalLineView2.setLayoutParams(lineParams2);
		horizontalLineView2.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(horizontalLineView2);
		qqButton = new LifecycleImageView(context);
		RelativeLayout.LayoutParams qqParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(90), ScreenUtils.scaleToScreen(90));
		qqParams.leftMargin = eachWidth * 2 + ScreenUtils.scaleToScreen(80);
		qqParams.topMargin = ScreenUtils.scaleToScreen(20);
		qqParams.addRule(RelativeLayout.BELOW, topHorizontalLineView.getId());
		qqButton.setLayoutParams(qqParams);
		qqButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		qqButton.setPadding(ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10));
		ImageUrlBuilder qqImageBuilder = new ImageUrlBuilder();
		if (DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mobileqq")) {
			qqImageBuilder.setQualityOption(R.drawable.login_qq_logo_img, false);
			qqButton.setOnClickListener(this);
		}
		else {
			qqImageBuilder.setQualityOption(R.drawable.login_no_qq_logo_img, false);
		}
		qqButton.setInfo(qqImageBuilder);
		qqButton.setId(0x3EC);
		addView(qqButton);
		// Pinned to the row's bottom edge instead of being chained by id.
		View bottomHorizontalLineView = new View(context);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomHorizontalLineView.setLayoutParams(bottomParams);
		bottomHorizontalLineView.setBackgroundColor(Color.parseColor("#cccccc"));
		bottomHorizontalLineView.setId(0x3ED);
		addView(bottomHorizontalLineView);
	}

	@Override
	public void onClick(final View v) {
		// Without a listener, every tap is ignored.
		if (listener != null) {
			if (v == sinaButton) {
				// The installed state is read again on each tap; since the listener is attached
				// only for apps present at build time, this toast appears when the app was removed
				// afterwards.
				if (!DeviceInfo.peekInstance().isPackageInstalled("com.sina.weibo")) {
					Toast.makeText(getContext(), "请安装新浪微博", Toast.LENGTH_SHORT).show();
				}
				else {
					listener.loginWithWeibo();
				}
			}
			else if (v == weixinButton) {
				if (!DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
					Toast.makeText(getContext(), "请安装微信", Toast.LENGTH_SHORT).show();
				}
				else {
					listener.loginWithWeixin();
				}
			}
			else if (v == qqButton) {
				if (!DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mobileqq")) {
					Toast.makeText(getContext(), "请安装手机QQ", Toast.LENGTH_SHORT).show();
				}
				else {
					listener.loginWithQq();
				}
			}
		}
	}

	/**
	 * Implemented by AccountLoginView; each method starts one provider's login.
	 */
	public interface ThirdPartyLoginListener {
		public void loginWithWeibo();

		public void loginWithWeixin();

		public void loginWithQq();
	}

	private ThirdPartyLoginListener listener = null;

	/**
	 * Replaces any earlier listener; passing null makes every tap on the icons do nothing.
	 */
	public void setThirdLoginListener(final ThirdPartyLoginListener listener) {
		this.listener = listener;
	}
}
