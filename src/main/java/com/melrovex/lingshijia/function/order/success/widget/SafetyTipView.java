/*
 * Shows a fixed two-line safety notice in grey 24-unit text with 20-unit side margins. A bold
 * title and the first tip share one line, with the tip placed RIGHT_OF the title's id 1000. The
 * warning starts at the left edge on a second line. No content is bound after construction.
 */
package com.melrovex.lingshijia.function.order.success.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SafetyTipView extends LifecycleRelativeLayout {
	private TextView titleText = null;
	private TextView tipText = null;
	private TextView warningText = null;

	public SafetyTipView(Context ctx) {
		super(ctx);

		final RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				AppConstants.INVALID_ID);
		LP.leftMargin = ScreenUtils.scaleToScreen(20);
		LP.rightMargin = ScreenUtils.scaleToScreen(20);
		this.setLayoutParams(LP);

		addTitleView();
		addTipView();
		addWarningView();
	}

	private void addTitleView() {
		titleText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.INVALID_ID);
		lps.topMargin = ScreenUtils.scaleToScreen(28);
		titleText.setLayoutParams(lps);
		// addTipView anchors to this id, so both values must stay 1000.
		titleText.setId(1000);

		titleText.setTextColor(Color.parseColor("#999999"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		titleText.setIncludeFontPadding(false);
		titleText.setSingleLine(true);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		titleText.setText("安全提醒：");

		addView(titleText);
	}

	private void addTipView() {
		tipText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.INVALID_ID);
		// Matching the title's top margin of 28 keeps the tip level with it, and RIGHT_OF starts
		// it where the title ends.
		lps.topMargin = ScreenUtils.scaleToScreen(28);
		lps.addRule(RelativeLayout.RIGHT_OF, 1000);
		tipText.setLayoutParams(lps);

		tipText.setTextColor(Color.parseColor("#999999"));
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		tipText.setIncludeFontPadding(false);
		tipText.setSingleLine(true);
		// Says the store will not contact the buyer about payment errors, stuck orders or system
		// upgrades.
		tipText.setText("示例商城不会以付款异常、卡单、系统升级为由联系您。");

		addView(tipText);
	}

	private void addWarningView() {
		warningText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.INVALID_ID);
		// A top of 66 puts this under the first line: 24-unit text starting at 28 ends near 52,
		// leaving about 14 units of gap.
		lps.topMargin = ScreenUtils.scaleToScreen(66);
		warningText.setLayoutParams(lps);

		warningText.setTextColor(Color.parseColor("#999999"));
		warningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		warningText.setIncludeFontPadding(false);
		warningText.setSingleLine(true);
		// Warns against giving out bank card numbers or SMS codes, to avoid losing money.
		warningText.setText("请勿泄漏银行卡号、手机验证码、以免造成钱款损失！");

		addView(warningText);
	}
}
