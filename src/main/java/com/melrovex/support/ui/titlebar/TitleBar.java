package com.melrovex.support.ui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

/**
 * Navigation bar, 88 design units high and as wide as its parent: back image at the left, centred
 * title, and a text or an image button at the right. Callers place their content 88 units below
 * its top.
 */
public class TitleBar extends RelativeLayout {
	private ImageView backView = null;
	private TextView titleView = null;
	private TextView rightTextView = null;
	private ImageView rightImageView = null;
	private NavigationBarBackListener backListener = null;
	private TitleBarRightListener rightListener = null;
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == backView) {
				if (backListener != null) {
					backListener.onBackClick(view);
				}
			} else if (rightListener != null) {
				rightListener.onRightClick(view);
			}
		}
	};

	public interface NavigationBarBackListener {
		void onBackClick(View view);
	}

	public interface TitleBarRightListener {
		void onRightClick(View view);
	}

	public TitleBar(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
		setBackgroundColor(Color.WHITE);

		backView = new ImageView(context);
		backView.setLayoutParams(new LayoutParams(ScreenUtils.scaleToScreen(88), AppConstants.NONE_ID));
		backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backView.setOnClickListener(clickListener);
		addView(backView);

		titleView = new TextView(context);
		LayoutParams titleParams = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		titleParams.addRule(CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		// Keeps a long title clear of the buttons at both sides.
		titleView.setMaxWidth(AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(320));
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		titleView.setTextColor(Color.parseColor("#333333"));
		addView(titleView);

		rightTextView = new TextView(context);
		LayoutParams textParams = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		textParams.addRule(ALIGN_PARENT_RIGHT);
		rightTextView.setLayoutParams(textParams);
		rightTextView.setPadding(ScreenUtils.scaleToScreen(24), 0, ScreenUtils.scaleToScreen(24), 0);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		rightTextView.setTextColor(Color.parseColor("#333333"));
		rightTextView.setVisibility(GONE);
		rightTextView.setOnClickListener(clickListener);
		addView(rightTextView);

		rightImageView = new ImageView(context);
		LayoutParams imageParams = new LayoutParams(ScreenUtils.scaleToScreen(88), AppConstants.NONE_ID);
		imageParams.addRule(ALIGN_PARENT_RIGHT);
		rightImageView.setLayoutParams(imageParams);
		rightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImageView.setVisibility(GONE);
		rightImageView.setOnClickListener(clickListener);
		addView(rightImageView);
	}

	public void setBackResourceId(int resId) {
		backView.setImageResource(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * An empty text hides the right text button, so it takes no taps.
	 */
	public void setRightText(String text) {
		rightTextView.setText(text);
		rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/**
	 * 0 removes the right image button.
	 */
	public void setRightResourceId(int resId) {
		if (resId == 0) {
			rightImageView.setImageDrawable(null);
			rightImageView.setVisibility(GONE);
		} else {
			rightImageView.setImageResource(resId);
			rightImageView.setVisibility(VISIBLE);
		}
	}

	public void setOnBackClickListener(NavigationBarBackListener listener) {
		this.backListener = listener;
	}

	public void setOnRightClickListener(TitleBarRightListener listener) {
		this.rightListener = listener;
	}
}
