/*
 * Shows a white row with the paid amount on the left and a "back to home" button on the right,
 * with a full-width 1 px silverPaint line along the bottom. The amount text stays empty until
 * setInfo receives a PayInfo. Clicks on the button go to BackToHomeListener, which trims the page
 * stack.
 */
package com.melrovex.lingshijia.function.order.success.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PayResultView extends LifecycleRelativeLayout {
	private TextView paidText = null;
	private TextView backButton = null;
	private PayInfo payInfo = null;

	public PayResultView(Context ctx) {
		super(ctx);

		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100)));
		this.setBackgroundColor(Color.WHITE);
		addPaidView();
		addBackButton();
	}

	private void addPaidView() {
		paidText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		lps.leftMargin = ScreenUtils.scaleToScreen(24);
		paidText.setLayoutParams(lps);
		paidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		paidText.setTextColor(Color.BLACK);
		paidText.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
		paidText.setIncludeFontPadding(false);
		addView(paidText);
	}

	private void addBackButton() {
		backButton = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(150),
				ScreenUtils.scaleToScreen(58));
		// The row is 100 units high and the button 58, so a top margin of 22 leaves 20 below it
		// (22 + 58 + 20 = 100, before scaling).
		lps.topMargin = ScreenUtils.scaleToScreen(22);
		lps.rightMargin = ScreenUtils.scaleToScreen(20);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backButton.setLayoutParams(lps);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		backButton.setTextColor(Color.parseColor("#666666"));
		backButton.setGravity(Gravity.CENTER);
		backButton.setIncludeFontPadding(false);
		backButton.setBackgroundResource(R.drawable.bg_shape1);
		backButton.setText("返回首页");
		backButton.setOnClickListener(new BackToHomeListener(this));

		addView(backButton);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int WIDTH = this.getWidth();
		final int HEIGHT = this.getHeight();

		// Drawn from HEIGHT - 1 to HEIGHT, so it covers the last pixel row across the whole width.
		canvas.drawRect(0, HEIGHT - 1, WIDTH, HEIGHT, DeviceInfo.peekInstance().silverPaint);
	}

	@Override
	public void setInfo(Object info) {
		// A null info is ignored, so the earlier amount stays on screen; before the first call,
		// the text is empty.
		if (null != info) {
			super.setInfo(info);
			payInfo = (PayInfo) info;

			// totalFee is appended after the "paid ¥" prefix exactly as it is stored, with no
			// price formatting.
			paidText.setText("已付款 ¥" + payInfo.totalFee);
		}
	}

}
