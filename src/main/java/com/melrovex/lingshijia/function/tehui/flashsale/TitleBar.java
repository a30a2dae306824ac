/*
 * Builds a section header row with a small image bar at the left, a fixed title, a text button at
 * the right, and a more icon beside that button. The text button forwards taps through
 * AllButtonClickListener to the OnMoreClickListener set by setOnMoreButtonClickedListener.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class TitleBar extends LifecycleRelativeLayout {

	private TextView titleText = null;
	private TextView allButton = null;

	public interface OnMoreClickListener {

		public void onMoreClicked();
	}

	/**
	 * Package-visible so that AllButtonClickListener can read it on each tap; while it is null,
	 * taps are ignored.
	 */
	OnMoreClickListener moreListener = null;

	public TitleBar(Context context) {
		super(context);
		// The more icon is added after the text button, so it draws on top of the button's right
		// padding.
		initLayout();
		initLeftBar();
		initTitle();
		initAllButton();
		initMoreIcon();
	}

	private void initLayout() {
		// The height is fixed at 76 scaled units; the title, left bar and more icon are vertically
		// centered within it.
		this.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76)));
	}

	private void initLeftBar() {
		LifecycleImageView leftBar = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
		layout.leftMargin = ScreenUtils.scaleToScreen(16);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(leftBar);
		leftBar.setLayoutParams(layout);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.title_left_img, false);
		leftBar.setInfo((ImageUrlBuilder) builder);
		leftBar.display2();
	}

	private void initTitle() {
		titleText = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// The title starts 40 from the left, clear of the bar, which spans 16 to 24.
		layout.leftMargin = ScreenUtils.scaleToScreen(40);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setLayoutParams(layout);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		titleText.setIncludeFontPadding(false);
		titleText.setTextColor(Color.BLACK);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText("特惠马上抢");
		addView(titleText);
	}

	private void initAllButton() {
		allButton = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		allButton.setLayoutParams(layout);
		allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ScreenUtils.scaleToScreen(24));
		allButton.setIncludeFontPadding(false);
		allButton.setTextColor(Color.parseColor("#666666"));
		allButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		allButton.setText("全部");
		// The 64-unit side padding widens the tap area and keeps the text clear of the more icon,
		// which spans 20 to 46 units from the right edge.
		allButton.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);
		addView(allButton);
		allButton.setOnClickListener(new AllButtonClickListener(this));
	}

	private void initMoreIcon() {
		LifecycleImageView moreIcon = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(26));
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(moreIcon);
		moreIcon.setLayoutParams(layout);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.title_more_icon, false);
		moreIcon.setInfo((ImageUrlBuilder) builder);
		// The icon is set once from a drawable and gets no click listener here.
		moreIcon.display2();
	}

	/**
	 * Can be called at any time, since AllButtonClickListener reads the field on every tap and so
	 * the latest listener wins.
	 */
	public void setOnMoreButtonClickedListener(OnMoreClickListener moreButtonClickListener) {
		this.moreListener = moreButtonClickListener;
	}
}
