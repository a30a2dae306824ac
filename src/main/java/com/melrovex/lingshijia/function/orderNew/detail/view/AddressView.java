/*
 * Shows who receives an order and where, in a fixed-height white row. The receiver line sits at
 * the top, and the address line is placed below it through a BELOW rule on the receiver view's id.
 * setInfo fills both lines from an OrderInfo. Passing null instead clears the stored order and
 * shows placeholder texts.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class AddressView extends LifecycleRelativeLayout {

	private TextView receiverText = null;
	private TextView addressText = null;
	private OrderInfo orderInfo = null;

	public AddressView(Context context) {
		super(context);
		setupLayout();
		setupReceiverText();
		setupAddressText();
	}

	@Override
	public void setInfo(Object data) {
		// The null branch skips super.setInfo and sets orderInfo back to null, so no order stays
		// attached after a clear.
		if (data == null) {
			orderInfo = null;
			receiverText.setText("收货人：" + "空");
			addressText.setText("暂无收货地址，点此新建收货信息");
		} else {
			super.setInfo(data);
			orderInfo = (OrderInfo) data;
			// Name and phone share one line, separated by a single space.
			receiverText.setText("收货人：" + orderInfo.name + " " + orderInfo.phone);
			// Without a province only the address follows the prefix. Otherwise province and
			// address are joined with no separator: province "A" and address "B" give the prefix
			// followed by "AB".
			if (orderInfo.province == null) {
				addressText.setText("收货地址：" + orderInfo.address);
			} else {
				addressText.setText("收货地址：" + orderInfo.province + orderInfo.address);
			}
		}
	}

	private void setupLayout() {
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(170)));
		setBackgroundColor(Color.parseColor("#ffffff"));
	}

	private void setupReceiverText() {
		receiverText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		lp.leftMargin = ScreenUtils.scaleToScreen(30);
		lp.topMargin = ScreenUtils.scaleToScreen(30);
		lp.rightMargin = ScreenUtils.scaleToScreen(40);
		receiverText.setLayoutParams(lp);
		// The address line's BELOW rule refers to this id. The id only has to be unique among this
		// layout's children.
		receiverText.setId(1000);
		receiverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		receiverText.setTextColor(Color.parseColor("#000000"));
		// The receiver line stays on one line and is cut with an ellipsis at the end.
		receiverText.setSingleLine();
		receiverText.setGravity(Gravity.LEFT | Gravity.TOP);
		receiverText.setIncludeFontPadding(false);
		receiverText.setEllipsize(TextUtils.TruncateAt.END);

		addView(receiverText);
	}

	private void setupAddressText() {
		addressText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		lp.leftMargin = ScreenUtils.scaleToScreen(30);
		lp.topMargin = ScreenUtils.scaleToScreen(8);
		lp.rightMargin = ScreenUtils.scaleToScreen(40);
		lp.bottomMargin = ScreenUtils.scaleToScreen(30);
		lp.addRule(RelativeLayout.BELOW, 1000);
		addressText.setLayoutParams(lp);
		addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		addressText.setTextColor(0XFF000000);
		// Long addresses wrap to at most two lines; any overflow ends in an ellipsis.
		addressText.setMaxLines(2);
		addressText.setGravity(Gravity.LEFT | Gravity.TOP);
		addressText.setIncludeFontPadding(false);
		// Adds a scaled 16 px of extra spacing between the two address lines, keeping the normal
		// line height multiplier of 1.0.
		addressText.setLineSpacing(ScreenUtils.scaleToScreen(16), 1.0f);
		addressText.setEllipsize(TextUtils.TruncateAt.END);

		addView(addressText);
	}
}
