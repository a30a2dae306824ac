/*
 * Builds a fixed-height header row with a left accent icon, a title, a right-aligned text button
 * and a small icon on the right. The constructor runs the init steps in order and adds children in
 * that order, so the right icon is drawn above the button it overlaps. Taps on the text button go
 * to AllButtonClickListener. That listener reads moreListener as each tap arrives, so the listener
 * may be registered after construction.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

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

public class TitleBar extends LifecycleRelativeLayout
{
	private TextView titleView = null;
	private TextView allButton = null;
	
	/**
	 * Package-private so that AllButtonClickListener can read it. While it is null, taps on the
	 * text button are ignored.
	 */
	OnMoreClickListener moreListener = null;
	
	public TitleBar(Context context)
	{
		super(context);
		
		initContainer();
		initLeftIcon();
		initTitle();
		initAllButton();
		initMoreIcon();
	}
	
	private void initContainer()
	{
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76));
		this.setLayoutParams(lp);
	}
	
	private void initLeftIcon()
	{
		LifecycleImageView icon = new LifecycleImageView(this.getContext());
		// An 8 by 24 scaled bar, 16 units from the left edge and vertically centred.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
		lp.leftMargin = ScreenUtils.scaleToScreen(16);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// Added before its params are set. The later setLayoutParams replaces whatever params
		// addView assigned.
		this.addView(icon);
		icon.setLayoutParams(lp);
		
		// The drawable resource is passed through ImageUrlBuilder and shown with display2, not set
		// directly on the view.
		ImageUrlBuilder url = new ImageUrlBuilder();
		url.setQualityOption(R.drawable.title_left_img, false);
		
		icon.setInfo(url);
		icon.display2();
	}
	
	private void initTitle()
	{
		titleView = new TextView(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// A left margin of 40 keeps the title clear of the 16 + 8 = 24 units the left icon takes.
		lp.leftMargin = ScreenUtils.scaleToScreen(40);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.setLayoutParams(lp);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		titleView.setIncludeFontPadding(false);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("进口散装");
		
		this.addView(titleView);
	}
	
	private void initAllButton()
	{
		allButton = new TextView(this.getContext());
		// The button is pinned to the right edge. Its 64-unit padding on each side adds to its
		// size, and with right gravity its text ends 64 units from the edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		allButton.setLayoutParams(lp);
		allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		allButton.setIncludeFontPadding(false);
		allButton.setTextColor(Color.parseColor("#666666"));
		allButton.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		allButton.setText("全部");
		allButton.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);
		this.addView(allButton);
		
		allButton.setOnClickListener(new AllButtonClickListener(this));
	}
	
	private void initMoreIcon()
	{
		LifecycleImageView icon = new LifecycleImageView(this.getContext());
		// The 26-unit icon, with a 20-unit right margin, covers 20 to 46 units from the right
		// edge. That falls inside the text button's 64-unit right padding, so it sits between the
		// label and the edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(26));
		lp.rightMargin = ScreenUtils.scaleToScreen(20);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		this.addView(icon);
		icon.setLayoutParams(lp);
		
		ImageUrlBuilder url = new ImageUrlBuilder();
		url.setQualityOption(R.drawable.title_more_icon, false);
		
		icon.setInfo(url);
		icon.display2();
	}
	
	/**
	 * Only one listener is kept. A later call replaces it, and null makes the text button stop
	 * reporting taps.
	 */
	public void setOnMoreButtonClickedListener(OnMoreClickListener listener)
	{
		this.moreListener = listener;
	}
	
	public interface OnMoreClickListener
	{
		void onMoreClicked();
	}
}
