/*
 * Builds, in code, a white panel of fixed height that shows a title, one line of logistics text, a
 * time line and an arrow icon on the right. The constructor sizes the panel and then adds the
 * children. The three text views are stacked only by top margins (24, 67 and 113 inside a panel
 * 161 high), while the arrow uses the parent-right and vertical-center rules. Callers fill the
 * logistics and time lines afterwards through the two setters, which rely on the constructor
 * having created those views.
 */
package com.melrovex.lingshijia.function.order.detail.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class LogisticsView extends LifecycleRelativeLayout {
	/**
	 * Created by initWuLiuView and written by setWuLiuTextViewText; it stays null until the
	 * constructor has run.
	 */
	private TextView wuLiuText = null;
	private TextView timeText = null;
	private LifecycleImageView arrowIcon = null;

	/**
	 * Constructor
	 */
	public LogisticsView(Context context) {
		super(context);

		// initLayout runs first so the panel has its own layout params and background before any
		// child is added.
		initLayout();
		initTitleView();
		initWuLiuView();
		initTimeView();
		initArrowView();
	}

	private void initLayout() {
		// The width follows the parent and the height is fixed, so the children's top margins must
		// stay within 161 scaled units.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(161));
		setLayoutParams(layoutParams);

		setBackgroundColor(Color.WHITE);
	}

	private void initTitleView() {
		TextView titleTextView = new TextView(getContext());
		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(24);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(24);
		titleTextView.setLayoutParams(textViewLayoutParams);

		titleTextView.setIncludeFontPadding(false);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
		titleTextView.setTextColor(Color.parseColor("#000000"));

		titleTextView.setText("物流信息 ");

		// Zero padding together with setIncludeFontPadding(false) makes the top margin the actual
		// gap above the text.
		titleTextView.setPadding(0, 0, 0, 0);

		addView(titleTextView);
	}

	private void initWuLiuView() {
		wuLiuText = new TextView(getContext());
		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(67);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(24);
		// The right margin of 47 keeps the text clear of the arrow, which takes 18 units of width
		// plus a right margin of 24 (42 in all), leaving a gap of 5 units.
		textViewLayoutParams.rightMargin = ScreenUtils.scaleToScreen(47);

		wuLiuText.setLayoutParams(textViewLayoutParams);

		wuLiuText.setIncludeFontPadding(false);
		wuLiuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(27));
		wuLiuText.setTextColor(Color.parseColor("#000000"));

		wuLiuText.setPadding(0, 0, 0, 0);

		// Long text stays on one line and is cut with an ellipsis at the end, so it cannot grow
		// down into the time line below.
		wuLiuText.setSingleLine();
		wuLiuText.setEllipsize(TextUtils.TruncateAt.END);

		addView(wuLiuText);
	}

	private void initTimeView() {
		timeText = new TextView(getContext());
		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(113);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(24);

		timeText.setLayoutParams(textViewLayoutParams);

		timeText.setIncludeFontPadding(false);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
		timeText.setTextColor(Color.parseColor("#999999"));

		timeText.setPadding(0, 0, 0, 0);

		addView(timeText);
	}

	private void initArrowView() {
		arrowIcon = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18),
				ScreenUtils.scaleToScreen(30));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(24);

		arrowIcon.setLayoutParams(layoutParams);
		arrowIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder imageBuilder = new ImageUrlBuilder();
		imageBuilder.setQualityOption(R.drawable.my_setitem_img, false);
		arrowIcon.setInfo(imageBuilder);
		// display2 is called in the constructor, so the icon is requested as soon as the panel is
		// built.
		arrowIcon.display2();

		addView(arrowIcon);

	}

	public void setWuLiuTextViewText(String text) {
		// Replaces the text on each call.
		wuLiuText.setText(text);
	}

	public void setTimeTextViewText(String time) {

		timeText.setText(time);
	}
}
