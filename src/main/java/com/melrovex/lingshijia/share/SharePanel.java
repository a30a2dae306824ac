/*
 * Builds a full-screen dimmed overlay with a white bottom strip that holds four captioned share
 * buttons: Weibo, WeChat, WeChat timeline and QQ. show2 creates the panel, sets its activity and
 * ShareInfo, and attaches it to a parent, where attachTo starts each button's display2. Tapping a
 * button stamps the matching type onto the ShareInfo, then either shares at once or first loads
 * imageUrl through ShareImageListener, which shares when the image arrives. Tapping the dimmed
 * area calls hide2, which releases the button images and detaches the panel.
 */
package com.melrovex.lingshijia.share;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.bitmap.BitmapUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SharePanel extends LifecycleRelativeLayout implements
		View.OnClickListener {
	/**
	 * Package-private so that ShareImageListener can read it when a deferred image load completes.
	 */
	Activity activity = null;

	private LifecycleImageView weiboButton = null;
	private LifecycleImageView weixinButton = null;
	private LifecycleImageView pyqButton = null;
	private LifecycleImageView qqButton = null;

	/**
	 * View ids are pre-incremented, so the first id given out is 1001; each caption's BELOW rule
	 * refers to its button by this id.
	 */
	private int viewIdCounter = 1000;

	/**
	 * onClick changes type and bitmap on this object, and ShareImageListener reads it later, so a
	 * second tap before a load completes changes the type that load shares with.
	 */
	ShareInfo shareInfo = null;

	/**
	 * Set by attachTo so that repeat calls neither add the view again nor restart the buttons'
	 * display2.
	 */
	private boolean attached = false;

	public SharePanel(Activity activity) {
		super(activity);
		this.activity = activity;

		// Alpha (int)(255*0.6) = 153 gives a 60% black scrim; registering this as its own click
		// listener makes taps on the scrim reach onClick with v == this.
		setBackgroundColor(Color.argb((int) (255 * 0.6), 0, 0, 0));
		setLayoutParams(new android.view.ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(this);

		RelativeLayout bottomLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtils.scaleToScreen(260));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setBackgroundColor(Color.WHITE);
		bottomLayout.setLayoutParams(layoutParams);
		this.addView(bottomLayout);

		// The screen width is split into four equal columns, and buttonMargin centres a
		// scaleToScreen(120) icon in its column. With a 1080-pixel width and a 120-pixel icon,
		// each column is 270 wide and the margin is 75, so the icon spans 75 to 195. The same
		// margin is reused as the top margin.
		int buttonWidth = AppConstants.SCREEN_WIDTH / 4;
		int buttonMargin = (buttonWidth - ScreenUtils.scaleToScreen(120)) / 2;

		weiboButton = new LifecycleImageView(activity);
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtils.scaleToScreen(120),
				ScreenUtils.scaleToScreen(120));
		imageLayoutParams.leftMargin = buttonMargin;
		imageLayoutParams.topMargin = buttonMargin;
		weiboButton.setLayoutParams(imageLayoutParams);
		weiboButton.setId(++viewIdCounter);
		weiboButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder builder = new ImageUrlBuilder();
		// If the app is missing, the button shows the alternate drawable and gets no click
		// listener, so it never reaches onClick; the three buttons below follow the same pattern.
		if (DeviceInfo.peekInstance().isPackageInstalled("com.sina.weibo")) {
			builder.setQualityOption(R.drawable.share_weibo_img, false);
			weiboButton.setOnClickListener(this);
		} else {
			builder.setQualityOption(R.drawable.share_no_weibo_img, false);
		}
		weiboButton.setInfo(builder);
		bottomLayout.addView(weiboButton);

		TextView weiboText = new TextView(activity);
		RelativeLayout.LayoutParams weiboTextLP = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutParams.WRAP_CONTENT);
		weiboTextLP.addRule(RelativeLayout.BELOW, weiboButton.getId());
		weiboTextLP.topMargin = ScreenUtils.scaleToScreen(20);
		weiboText.setLayoutParams(weiboTextLP);
		weiboText.setGravity(Gravity.CENTER);
		weiboText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(28));
		weiboText.setIncludeFontPadding(false);
		weiboText.setText("微博");
		weiboText.setTextColor(Color.BLACK);
		weiboText.setId(++viewIdCounter);
		bottomLayout.addView(weiboText);

		weixinButton = new LifecycleImageView(activity);
		RelativeLayout.LayoutParams weixinLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtils.scaleToScreen(120),
				ScreenUtils.scaleToScreen(120));
		// Each later column moves right by buttonWidth; each caption starts at its column's left
		// edge and is a full column wide, so its centred text lines up under the icon.
		weixinLayoutParams.leftMargin = buttonWidth + buttonMargin;
		weixinLayoutParams.topMargin = buttonMargin;
		weixinButton.setLayoutParams(weixinLayoutParams);
		weixinButton.setId(++viewIdCounter);
		weixinButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder builder2 = new ImageUrlBuilder();
		if (DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
			builder2.setQualityOption(R.drawable.share_weixin_img, false);
			weixinButton.setOnClickListener(this);
		} else {
			builder2.setQualityOption(R.drawable.share_no_weixin_img, false);
		}
		weixinButton.setInfo(builder2);
		bottomLayout.addView(weixinButton);

		TextView weixinText = new TextView(activity);
		RelativeLayout.LayoutParams weixinTextLP = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutParams.WRAP_CONTENT);
		weixinTextLP.addRule(RelativeLayout.BELOW, weixinButton.getId());
		weixinTextLP.leftMargin = buttonWidth;
		weixinTextLP.topMargin = ScreenUtils.scaleToScreen(20);
		weixinText.setLayoutParams(weixinTextLP);
		weixinText.setGravity(Gravity.CENTER);
		weixinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(28));
		weixinText.setIncludeFontPadding(false);
		weixinText.setText("微信");
		weixinText.setTextColor(Color.BLACK);
		weixinText.setId(++viewIdCounter);
		bottomLayout.addView(weixinText);

		pyqButton = new LifecycleImageView(activity);
		RelativeLayout.LayoutParams pyqLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtils.scaleToScreen(120),
				ScreenUtils.scaleToScreen(120));
		pyqLayoutParams.leftMargin = buttonWidth * 2 + buttonMargin;
		pyqLayoutParams.topMargin = buttonMargin;
		pyqButton.setLayoutParams(pyqLayoutParams);
		pyqButton.setId(++viewIdCounter);
		pyqButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder builder3 = new ImageUrlBuilder();
		if (DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
			builder3.setQualityOption(R.drawable.share_pyq_img, false);
			pyqButton.setOnClickListener(this);
		} else {
			builder3.setQualityOption(R.drawable.share_no_pyq_img, false);
		}
		pyqButton.setInfo(builder3);
		bottomLayout.addView(pyqButton);

		TextView pyqText = new TextView(activity);
		RelativeLayout.LayoutParams pyqTextLP = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutParams.WRAP_CONTENT);
		pyqTextLP.addRule(RelativeLayout.BELOW, pyqButton.getId());
		pyqTextLP.leftMargin = buttonWidth * 2;
		pyqTextLP.topMargin = ScreenUtils.scaleToScreen(20);
		pyqText.setLayoutParams(pyqTextLP);
		pyqText.setGravity(Gravity.CENTER);
		pyqText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(28));
		pyqText.setIncludeFontPadding(false);
		pyqText.setText("朋友圈");
		pyqText.setTextColor(Color.BLACK);
		pyqText.setId(++viewIdCounter);
		bottomLayout.addView(pyqText);

		qqButton = new LifecycleImageView(activity);
		RelativeLayout.LayoutParams qqLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtils.scaleToScreen(120),
				ScreenUtils.scaleToScreen(120));
		qqLayoutParams.leftMargin = buttonWidth * 3 + buttonMargin;
		qqLayoutParams.topMargin = buttonMargin;
		qqButton.setLayoutParams(qqLayoutParams);
		qqButton.setId(++viewIdCounter);
		qqButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder builder4 = new ImageUrlBuilder();
		if (DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mobileqq")) {
			builder4.setQualityOption(R.drawable.share_qq_img, false);
			qqButton.setOnClickListener(this);
		} else {
			builder4.setQualityOption(R.drawable.share_no_qq_img, false);
		}
		qqButton.setInfo(builder4);
		bottomLayout.addView(qqButton);

		TextView qqText = new TextView(activity);
		RelativeLayout.LayoutParams qqTextLP = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutParams.WRAP_CONTENT);
		// The QQ caption is pinned to the right edge of the strip instead of being placed with a
		// left margin.
		qqTextLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		qqTextLP.addRule(RelativeLayout.BELOW, qqButton.getId());
		qqTextLP.topMargin = ScreenUtils.scaleToScreen(20);
		qqText.setLayoutParams(qqTextLP);
		qqText.setGravity(Gravity.CENTER);
		qqText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(28));
		qqText.setText("QQ");
		qqText.setTextColor(Color.BLACK);
		qqText.setId(++viewIdCounter);
		bottomLayout.addView(qqText);

	}

	public static void show2(ViewGroup parent, Activity activity,
			ShareInfo shareInfo) {
		final SharePanel panel = new SharePanel(activity);
		panel.setActivity(activity);
		panel.setShareInfo(shareInfo);
		panel.attachTo(parent);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The panel is added to parent only when it has no parent yet, and display2 on the four
	 * buttons runs once per instance.
	 */
	public void attachTo(ViewGroup parent) {
		if (attached)
			return;

		if (this.getParent() == null) {
			parent.addView(this);
		}
		weiboButton.display2();
		weixinButton.display2();
		pyqButton.display2();
		qqButton.display2();
		attached = true;
	}

	/**
	 * destroy2 is called on all four button images before the panel is detached; the child views
	 * stay, unlike in dismiss.
	 */
	@Override
	public void hide2() {
		releaseButtons();
		if (this.getParent() != null) {
			final ViewGroup parent = (ViewGroup) this.getParent();
			if (parent != null) {
				parent.removeView(this);
			}
		}
	}

	/**
	 * Does the same as hide2 and also removes all child views, so the layout must be built again
	 * before it can be shown.
	 */
	public void dismiss() {
		releaseButtons();
		if (this.getParent() != null) {
			final ViewGroup parent = (ViewGroup) this.getParent();
			if (parent != null) {
				parent.removeView(this);
			}
		}
		removeAllViews();
	}

	private void releaseButtons() {
		if (weiboButton != null)
			weiboButton.destroy2();
		if (weixinButton != null)
			weixinButton.destroy2();
		if (pyqButton != null)
			pyqButton.destroy2();
		if (qqButton != null)
			qqButton.destroy2();
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * Disabled buttons have no listener, so any v other than this is one of the enabled buttons,
	 * and exactly one of the type checks below matches it.
	 */
	@Override
	public void onClick(View v) {
		// 点击灰色部分
		if (v == this) {
			this.hide2();
			return;
		}
		// 如果分享信息没有设置，关闭分享面板
		if (shareInfo == null) {
			this.hide2();
			Toast.makeText(activity, "分享信息未设置", Toast.LENGTH_SHORT).show();

			return;
		}

		// 1 微博, 2 微信, 3 朋友圈, 4 QQ
		if (v == weiboButton) {
			shareInfo.type = 1;
		}
		if (v == weixinButton) {
			shareInfo.type = 2;
		}
		if (v == pyqButton) {
			shareInfo.type = 3;
		}
		if (v == qqButton) {
			shareInfo.type = 4;
		}

		// A bitmap that is already set is downscaled and recompressed on the UI thread before
		// sharing. The result replaces shareInfo.bitmap, so a later tap processes the already
		// reduced image again.
		if (shareInfo.bitmap != null)
		{
			shareInfo.bitmap = BitmapUtils.scaleDownForDisplay(shareInfo.bitmap);
			shareInfo.bitmap = BitmapUtils.compressToSmallJpeg(shareInfo.bitmap);
			ShareHelper.share(activity, shareInfo);
		}
		// 没有 bitmap 时，先加载图片url再分享
		else if (shareInfo.imageUrl != null) {
			// The load is asynchronous, so the share happens later in
			// ShareImageListener.onLoadingComplete; this tap itself shares nothing.
			ShareImageListener listener = new ShareImageListener(this);
			ImageLoader.getInstance().loadImage(shareInfo.imageUrl,listener);
		}
		// 没有图片，直接分享
		else {
			ShareHelper.share(activity, shareInfo);
		}
	}

}
