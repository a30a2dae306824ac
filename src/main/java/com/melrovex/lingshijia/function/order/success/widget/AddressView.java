/*
 * Shows a white delivery-address card: a single-line recipient line with a two-line address
 * beneath it, placed with RelativeLayout rules keyed on the id 1000. The constructor builds both
 * TextViews and then calls setInfo(null), so the card starts with placeholder text. Later setInfo
 * calls with an AddressInfo replace both lines. onDraw adds thin silverPaint dividers along the
 * top and bottom edges.
 */
package com.melrovex.lingshijia.function.order.success.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class AddressView extends LifecycleRelativeLayout {
	private TextView nameText = null;
	private TextView addressText = null;
	private AddressInfo addressInfo = null;

	public AddressView(Context ctx) {
		super(ctx);
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(172)));
		this.setBackgroundColor(Color.WHITE);

		addNameView();
		addAddressView();

		// Must run after both add calls, because setInfo writes to nameText and addressText, and
		// those stay null until they are created.
		setInfo(null);
	}

	private void addNameView() {
		nameText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				AppConstants.INVALID_ID);
		lps.leftMargin = ScreenUtils.scaleToScreen(24);
		lps.topMargin = ScreenUtils.scaleToScreen(30);
		lps.rightMargin = ScreenUtils.scaleToScreen(24);
		nameText.setLayoutParams(lps);
		// addAddressView places addressText BELOW this id, so the two values must stay equal.
		nameText.setId(1000);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		nameText.setTextColor(Color.BLACK);
		nameText.setSingleLine();
		// The two Gravity constants share no bits, so adding them gives the same flags as OR.
		nameText.setGravity(Gravity.LEFT + Gravity.TOP);
		nameText.setIncludeFontPadding(false);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameText);
	}

	private void addAddressView() {
		addressText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				AppConstants.INVALID_ID);
		lps.leftMargin = ScreenUtils.scaleToScreen(24);
		lps.topMargin = ScreenUtils.scaleToScreen(8);
		lps.rightMargin = ScreenUtils.scaleToScreen(24);
		lps.addRule(RelativeLayout.BELOW, 1000);
		addressText.setLayoutParams(lps);
		addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		addressText.setTextColor(Color.BLACK);
		addressText.setMaxLines(2);
		addressText.setGravity(Gravity.LEFT + Gravity.TOP);
		addressText.setIncludeFontPadding(false);
		addressText.setLineSpacing(ScreenUtils.scaleToScreen(16), 1.0f);
		addressText.setEllipsize(TextUtils.TruncateAt.END);
		addView(addressText);
	}

	@Override
	public void setInfo(Object info) {
		// The null branch skips super.setInfo and shows placeholders: a recipient line ending in
		// "empty" and a prompt to tap and create delivery info.
		if (null == info) {
			addressInfo = null;
			nameText.setText("收货人：空");
			addressText.setText("暂无收货地址，点此新建收货信息");
		} else {
			super.setInfo(info);
			// Any non-null value must be an AddressInfo; another type throws ClassCastException
			// here.
			addressInfo = (AddressInfo) info;

			nameText.setText("收货人：" + addressInfo.getName() + " " + addressInfo.getPhone());
			addressText.setText("收货地址：" + addressInfo.getAddress());
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int WIDTH = this.getWidth();
		final int HEIGHT = this.getHeight();

		// The bottom divider is 1 px tall and inset by the scaled 20 on both sides; the top
		// divider spans the full width. The white background set in the constructor is what lets
		// this ViewGroup run onDraw at all.
		canvas.drawRect(ScreenUtils.scaleToScreen(20), HEIGHT - 1, WIDTH - ScreenUtils.scaleToScreen(20), HEIGHT,
				DeviceInfo.peekInstance().silverPaint);
		canvas.drawRect(0, 0, WIDTH, 1, DeviceInfo.peekInstance().silverPaint);
	}
}
