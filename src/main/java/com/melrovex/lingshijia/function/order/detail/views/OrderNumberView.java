/*
 * Shows four grey single-line rows for one order: the order number, payment method, payment number
 * and transaction time. The constructor builds the rows with identical styling and stacks them by
 * top margins of 29, 69, 110 and 150 inside a white panel 202 high. setInfo later fills them from
 * an OrderInfo, and until it receives one the rows stay empty.
 */
package com.melrovex.lingshijia.function.order.detail.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.OrderInfo;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderNumberView extends LifecycleRelativeLayout {
	/**
	 * All four rows are created in the constructor and written only by setInfo.
	 */
	private TextView orderIdText = null;
	private TextView payTypeText = null;
	private TextView payIdText = null;
	private TextView dealTimeText = null;

	/**
	 * Constructor
	 */
	public OrderNumberView(Context context) {
		super(context);

		initLayout();
		initOrderIdView();
		initPayTypeView();
		initPayIdView();
		initDealTimeView();
	}

	private void initLayout() {
		// The height is fixed at 202 scaled units; the last row starts at 150 with 23-unit text,
		// which leaves about 29 units below it.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(202));
		setBackgroundColor(Color.WHITE);
		setLayoutParams(layoutParams);
	}

	private void initOrderIdView() {
		orderIdText = new TextView(getContext());

		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Rows are placed only by top margin, about 40 units apart, so changing the text size or
		// the panel height means moving these margins as well.
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(29);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(20);

		orderIdText.setLayoutParams(textViewLayoutParams);
		// Keeping each row to a single line stops it from running into the next row's fixed
		// position.
		orderIdText.setSingleLine(true);
		orderIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
		orderIdText.setTextColor(Color.parseColor("#b2b2b2"));
		orderIdText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		orderIdText.setPadding(0, 0, 0, 0);

		addView(orderIdText);
	}

	private void initPayTypeView() {
		payTypeText = new TextView(getContext());

		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(69);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(20);

		payTypeText.setLayoutParams(textViewLayoutParams);
		payTypeText.setSingleLine(true);
		payTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
		payTypeText.setTextColor(Color.parseColor("#b2b2b2"));
		payTypeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		payTypeText.setPadding(0, 0, 0, 0);

		addView(payTypeText);
	}

	private void initPayIdView() {
		payIdText = new TextView(getContext());

		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(110);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(20);

		payIdText.setLayoutParams(textViewLayoutParams);
		payIdText.setSingleLine(true);
		payIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
		payIdText.setTextColor(Color.parseColor("#b2b2b2"));
		payIdText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		payIdText.setPadding(0, 0, 0, 0);

		addView(payIdText);
	}

	private void initDealTimeView() {
		dealTimeText = new TextView(getContext());

		LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(150);
		textViewLayoutParams.leftMargin = ScreenUtils.scaleToScreen(20);

		dealTimeText.setLayoutParams(textViewLayoutParams);
		dealTimeText.setSingleLine(true);
		dealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
		dealTimeText.setTextColor(Color.parseColor("#b2b2b2"));
		dealTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		dealTimeText.setPadding(0, 0, 0, 0);

		addView(dealTimeText);
	}

	@Override
	public void setInfo(Object obj) {
		// The superclass receives every object first, whether or not it is an OrderInfo.
		super.setInfo(obj);

		// Any other type, including null, is only logged and leaves the current text unchanged.
		if ((obj instanceof OrderInfo) == false) {
			LogUtils.logNormal("obj isn't OrderInfo");
		} else {
			OrderInfo orderInfo = (OrderInfo) obj;
			// Each row is a fixed label prefix followed by the value from OrderInfo, and all four
			// rows are rewritten on every call.
			orderIdText.setText("零食家订单号 ：" + orderInfo.getOrderId());
			payTypeText.setText("支付方式 ：  " + orderInfo.getPayType());
			payIdText.setText("支付宝支付单号 ： " + orderInfo.getPayId());
			dealTimeText.setText("成交时间：  " + orderInfo.getPayTime());
		}
	}
}
