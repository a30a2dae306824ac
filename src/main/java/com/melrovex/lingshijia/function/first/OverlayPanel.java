/*
 * Shows a one-time tip image centered on a half-transparent black layer that fills its parent.
 * showPanel chooses the home or school tip, shows it only while the matching first-display
 * preference is still set, and records the type in panelType. A tap on the image goes to
 * OverlayButtonListener, which hides the panel and clears that preference; taps on the background
 * are absorbed by OverlayDismissListener.
 */
package com.melrovex.lingshijia.function.first;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OverlayPanel extends LifecycleRelativeLayout {
	private LifecycleImageView contentView = null;//内容
	/**
	 * Package-visible so that OverlayButtonListener can tell which preference to clear. It keeps
	 * its old value when showPanel shows nothing.
	 */
	int panelType = 0;//遮罩类型

	public OverlayPanel(Context context) {
		super(context);

		this.initLayout();
		this.initContent();
	}

	//初始化：遮罩先隐藏，只有 showPanel 有提示要显示时才出现
	public void initPanel() {
		this.setVisibility(View.GONE);
	}

	//显示遮罩，Type:0-首页，1-校园超市
	public void showPanel(int type) {
		// A type other than 0 or 1, or a tip that was already dismissed, leaves both visibility
		// and panelType unchanged.
		if(type == 0) {
			if(AppPreferences.getSharedInstance().getFirstDisplayHomeTab()) {
				panelType = type;
				// The two tips differ only in image and height (451 against 503 scaled pixels);
				// both are 620 wide and centered in the panel.
				LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(620), ScreenUtils.scaleToScreen(451));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentView.setLayoutParams(params);

				ImageUrlBuilder url = new ImageUrlBuilder();
				url.setQualityOption(R.drawable.home_notify, false);
				contentView.setInfo(url);
				contentView.display2();

				this.setVisibility(View.VISIBLE);
			}
		}
		else if(type == 1) {
			if(AppPreferences.getSharedInstance().getFirstDisplaySchoolTab()) {
				panelType = type;
				LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(620), ScreenUtils.scaleToScreen(503));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentView.setLayoutParams(params);

				ImageUrlBuilder url = new ImageUrlBuilder();
				url.setQualityOption(R.drawable.school_notify, false);
				contentView.setInfo(url);
				contentView.display2();

				this.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void hide2() {
		// Hides the image's own content as well as the whole panel.
		this.contentView.hide2();
		this.setVisibility(View.GONE);
	}

	private void initLayout() {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// An alpha of 128 out of 255 gives a black backdrop at about half transparency.
		this.setBackgroundColor(Color.argb(128, 0, 0, 0));
		this.setOnClickListener(new OverlayDismissListener(this));
	}

	private void initContent() {
		contentView = new LifecycleImageView(this.getContext());
		this.addView(contentView);

		contentView.setOnClickListener(new OverlayButtonListener(this));
	}
}
