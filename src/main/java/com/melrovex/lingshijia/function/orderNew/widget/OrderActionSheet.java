/*
 * Provides a bottom sheet over a half-transparent black overlay, with three white rows stacked
 * from the bottom: cancel, a seller phone number and a proxy-call title. setInfo fills the phone
 * row from the first shop of an OrderInfo. show adds the sheet to a parent and hide2 removes it,
 * both guarded by the showing flag. Tapping the phone row fires ProxyCallListener's dialer intent,
 * while taps elsewhere reach SheetDismissListener and close the sheet.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderActionSheet extends LifecycleRelativeLayout {
	private TextView proxyCallText = null;
	/**
	 * Package-private so ProxyCallListener can read the number currently shown.
	 */
	TextView phoneText = null;
	private TextView cancelText = null;

	private OrderInfo orderInfo = null;
	/**
	 * Tracks show and hide calls rather than actual attachment; isDisplayed reports only this
	 * flag.
	 */
	private boolean showing = false;

	public OrderActionSheet(Context ctx) {
		super(ctx);

		initOverlay();
		addProxyCallView();
		addPhoneView();
		addCancelView();
	}

	@Override
	public void setInfo(Object info) {
		if (null != info) {
			orderInfo = (OrderInfo) info;
			// With null or empty shops, the phone row keeps its earlier text; only the first
			// shop's sellerMobile is ever used.
			if (null != orderInfo.shops && !orderInfo.shops.isEmpty()) {
				phoneText.setText(orderInfo.shops.get(0).sellerMobile);
			}
		}
	}

	@Override
	public boolean isDisplayed() {
		return showing;
	}

	public void show(ViewGroup parent) {
		if (!showing) {
			showing = true;

			// If the sheet is still attached somewhere else, it is not moved to the given parent;
			// only the flag changes.
			if (null == this.getParent()) {
				parent.addView(this);
			}
		}
	}

	@Override
	public void hide2() {
		if (showing) {
			showing = false;

			ViewGroup vg = (ViewGroup) this.getParent();
			if (null != vg) {
				vg.removeView(this);
			}
		}
	}

	private void initOverlay() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
		// Non-clickable children, such as the title and cancel rows, do not consume taps, so those
		// taps also reach this listener and close the sheet.
		this.setOnClickListener(new SheetDismissListener(this));
		// Alpha 128 out of 255 makes the overlay about half transparent.
		this.setBackgroundColor(Color.argb(128, 0, 0, 0));
	}

	private void addProxyCallView() {
		proxyCallText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				ScreenUtils.scaleToScreen(88));
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Lifts this row above the others: 88 for cancel, 20 of gap and 88 for phone give 196
		// units, then 1 px is added after scaling.
		lps.bottomMargin = ScreenUtils.scaleToScreen(88) * 2 + ScreenUtils.scaleToScreen(20) + 1;
		proxyCallText.setLayoutParams(lps);
		proxyCallText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		proxyCallText.setIncludeFontPadding(false);
		proxyCallText.setTextColor(Color.parseColor("#666666"));
		proxyCallText.setGravity(Gravity.CENTER);
		proxyCallText.setText("代理电话");
		proxyCallText.setBackgroundColor(Color.WHITE);
		addView(proxyCallText);
	}

	private void addPhoneView() {
		phoneText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				ScreenUtils.scaleToScreen(88));
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Leaves room for the 88-unit cancel row plus a 20-unit gap, where the overlay shows
		// through between cancel and phone.
		lps.bottomMargin = ScreenUtils.scaleToScreen(88) + ScreenUtils.scaleToScreen(20);
		phoneText.setLayoutParams(lps);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		phoneText.setIncludeFontPadding(false);
		phoneText.setTextColor(Color.parseColor("#ff334d"));
		phoneText.setGravity(Gravity.CENTER);
		phoneText.setBackgroundColor(Color.WHITE);
		addView(phoneText);

		phoneText.setOnClickListener(new ProxyCallListener(this));
	}

	private void addCancelView() {
		cancelText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				ScreenUtils.scaleToScreen(88));
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelText.setLayoutParams(lps);
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		cancelText.setIncludeFontPadding(false);
		cancelText.setTextColor(Color.parseColor("#000000"));
		cancelText.setGravity(Gravity.CENTER);
		cancelText.setText("取消");
		cancelText.setBackgroundColor(Color.WHITE);
		addView(cancelText);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int WIDTH = this.getWidth();
		final int HEIGHT = this.getHeight();
		final int SILK_HEIGHT = ScreenUtils.scaleToScreen(88);
		final int SILK_INTERVAL = ScreenUtils.scaleToScreen(20);

		// Each line is 1 px tall: at the top of the cancel row, at the top of the 20-unit gap and
		// at the top of the phone row. For example, with HEIGHT 1000 and unscaled values, the
		// lines fall at y 912, 892 and 804.
		canvas.drawRect(0, HEIGHT - SILK_HEIGHT, WIDTH, HEIGHT - SILK_HEIGHT + 1,
				DeviceInfo.peekInstance().silverPaint);
		canvas.drawRect(0, HEIGHT - SILK_HEIGHT - SILK_INTERVAL, WIDTH, HEIGHT - SILK_HEIGHT - SILK_INTERVAL + 1,
				DeviceInfo.peekInstance().silverPaint);
		canvas.drawRect(0, HEIGHT - SILK_HEIGHT * 2 - SILK_INTERVAL, WIDTH,
				HEIGHT - SILK_HEIGHT * 2 - SILK_INTERVAL + 1, DeviceInfo.peekInstance().silverPaint);
	}
}
