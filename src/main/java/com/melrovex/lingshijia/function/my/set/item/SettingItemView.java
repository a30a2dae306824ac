/*
 * One white settings row: a left title that is always present, plus optional right-side parts. A
 * caller adds the icon via addIcon, a grey text via setRightText, or a round-cropped avatar via
 * setAvatar. The right-side views are created on demand and reused while still attached, so repeat
 * calls update content rather than stacking views. The exception is addIcon, which adds a new view
 * on every call. Images are described with ImageUrlBuilder and handed to lifecycle-aware image
 * views for loading.
 */
package com.melrovex.lingshijia.function.my.set.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

public class SettingItemView
	extends LifecycleRelativeLayout
{
	private TextView titleView = null;
	private LifecycleImageView iconView = null;
	private LifecycleImageView avatarView = null;
	private TextView infoView = null;

	/**
	 * A color of -1 is opaque white in ARGB.
	 */
	public SettingItemView(Context context)
	{
		super(context);
		setBackgroundColor(-1);
		initTitle();
	}

	/**
	 * The title is vertically centred with a 30-unit left margin. Text size is given in pixels
	 * because scaleToScreen already returns a scaled size.
	 */
	private void initTitle()
	{
		titleView = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(30);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.setLayoutParams(layoutParams);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		titleView.setIncludeFontPadding(false);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(titleView);
	}

	/**
	 * Adds an 18 by 30 unit image pinned to the right edge with a 24-unit margin, loaded from a
	 * drawable resource. Call it at most once per row, because every call adds a new view.
	 */
	public void addIcon()
	{
		iconView = new LifecycleImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(30));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(24);
		iconView.setLayoutParams(layoutParams);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder imageRequestInfo2 = new ImageUrlBuilder();
		imageRequestInfo2.setQualityOption(R.drawable.my_setitem_img, false);
		iconView.setInfo(imageRequestInfo2);
		addView(iconView);
	}

	/**
	 * Creates the text view on first use, or again if it was detached from this row. Otherwise it
	 * only swaps the text. The view is right-aligned with a 107-unit right margin.
	 */
	public void setRightText(String rightText)
	{
		if ((infoView == null) || (infoView.getParent() == null))
		{
			infoView = new TextView(getContext());
			// MATCH_PARENT height fills the row, so the gravity centres the text vertically.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = ScreenUtils.scaleToScreen(107);
			infoView.setLayoutParams(layoutParams);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
			infoView.setIncludeFontPadding(false);
			infoView.setTextColor(Color.parseColor("#999999"));
			infoView.setSingleLine(true);
			infoView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			infoView.setText(rightText);
			addView(infoView);
		}
		else
		{
			infoView.setText(rightText);
		}
	}

	/**
	 * The avatarUrl argument is read only when the avatar view is created, meaning on the first
	 * call or after the view was detached. Later calls made while it is attached ignore the
	 * argument.
	 */
	public void setAvatar(String avatarUrl)
	{
		if ((avatarView != null) && (avatarView.getParent() != null))
		{
			// an already shown avatar is refreshed from the logged-in user
			ImageUrlBuilder imageRequestInfo = new ImageUrlBuilder();
			imageRequestInfo.setCropSize(Color.parseColor("#ffffff"), 1, Color.parseColor("#cccccc"));
			imageRequestInfo.setSourceUrl(UserManager.getLoginUser().userHead);
			avatarView.setInfo(imageRequestInfo);
			avatarView.display2();
		}
		else
		{
			// Creates a 110 by 110 unit avatar, centred vertically with an 80-unit right margin.
			// display2 is called before addView, so loading is requested as the view is attached.
			avatarView = new LifecycleImageView(getContext());
			LayoutParams layoutParams = new LayoutParams(ScreenUtils.scaleToScreen(110), ScreenUtils.scaleToScreen(110));
			layoutParams.rightMargin = ScreenUtils.scaleToScreen(80);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			avatarView.setLayoutParams(layoutParams);
			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUrlBuilder imageRequestInfo2 = new ImageUrlBuilder();
			imageRequestInfo2.setCropSize(Color.parseColor("#ffffff"), 1, Color.parseColor("#cccccc"));
			imageRequestInfo2.setSourceUrl(avatarUrl);
			avatarView.setInfo(imageRequestInfo2);
			avatarView.display2();
			addView(avatarView);
		}
	}

	/**
	 * Despite its name, this method sets the left title text.
	 */
	public void setInfo(String info)
	{
		titleView.setText(info);
	}
}
