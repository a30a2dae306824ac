/*
 * Shows an order's id, payment method, payment trade number and payment time as four gray text
 * lines in a white block of scaled height 210. Each line is placed only by its own top margin (30,
 * 70, 114 and 156), so moving one line does not shift the others. setInfo writes all four texts
 * from the OrderInfo. Along the way it replaces a null tradeId or payTime with an empty string
 * inside that order object itself.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderInfoView extends LifecycleRelativeLayout {

	private TextView	    orderIdText 	= null;
	private TextView 		payTypeText		= null;
	private TextView 		tradeIdText 	= null;
	private TextView 		payTimeText		= null;
	private OrderInfo 	    orderInfo 		= null;

	public OrderInfoView(Context context) {
		super(context);
		setupLayout();
		setupOrderIdText();
		setupPayTypeText();
		setupTradeIdText();
		setupPayTimeText();
	}

	@Override
	public void setInfo(Object data) {
		// Null is ignored, and the texts from any earlier order remain.
		if (data == null) {
			return;
		}

		super.setInfo(data);
		orderInfo = (OrderInfo) data;

		orderIdText.setText("零食家订单号 ："  + orderInfo.id);
		// payType 2 and 1 each pick their own label. Any other value leaves payTypeText and,
		// below, tradeIdText with whatever text they already had.
		if (orderInfo.payType == 2) {
			payTypeText.setText("支付方式 ：  支付宝");
		} else if (orderInfo.payType == 1) {
			payTypeText.setText("支付方式 ：  微信");
		}

		if (orderInfo.tradeId == null) {
			// The empty string is written back into the shared OrderInfo, so anything reading this
			// order later sees "" instead of null.
			orderInfo.tradeId = "";
		}
		if (orderInfo.payType == 2) {
			tradeIdText.setText("支付宝支付单号 ： " + orderInfo.tradeId);
		} else if (orderInfo.payType == 1) {
			tradeIdText.setText("微信支付单号 ： " + orderInfo.tradeId);
		}
		if (orderInfo.payTime == null) {
			orderInfo.payTime = "";
		}
		// The time line is always set. After the null check above, the worst case is the prefix
		// followed by nothing.
		payTimeText.setText("成交时间：  "  + orderInfo.payTime);
	}

	private void setupLayout() {
		// The last line starts at 156 with 24 px text and ends near 180, which fits inside the
		// height of 210.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(210));
		setBackgroundColor(Color.WHITE);
		setLayoutParams(lp);
	}

	private void setupOrderIdText() {
		orderIdText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		lp.topMargin = ScreenUtils.scaleToScreen(30);
		lp.leftMargin = ScreenUtils.scaleToScreen(20);
		orderIdText.setLayoutParams(lp);
		orderIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		orderIdText.setTextColor(Color.parseColor("#999999"));
		orderIdText.setGravity(Gravity.LEFT);
		orderIdText.setIncludeFontPadding(false);

		addView(orderIdText);
	}

	private void setupPayTypeText() {
		payTypeText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// Gaps between line tops are 40, 44 and 42 scaled px. Keep them above the 24 px text size,
		// or lines overlap.
		lp.topMargin = ScreenUtils.scaleToScreen(70);
		lp.leftMargin = ScreenUtils.scaleToScreen(20);
		payTypeText.setLayoutParams(lp);
		payTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		payTypeText.setTextColor(Color.parseColor("#999999"));
		payTypeText.setGravity(Gravity.LEFT);
		payTypeText.setIncludeFontPadding(false);

		addView(payTypeText);
	}
	private void setupTradeIdText() {
		tradeIdText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		lp.topMargin = ScreenUtils.scaleToScreen(114);
		lp.leftMargin = ScreenUtils.scaleToScreen(20);
		tradeIdText.setLayoutParams(lp);
		tradeIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		tradeIdText.setTextColor(Color.parseColor("#999999"));
		tradeIdText.setGravity(Gravity.LEFT);
		tradeIdText.setIncludeFontPadding(false);

		addView(tradeIdText);
	}

	private void setupPayTimeText() {
		payTimeText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		lp.topMargin = ScreenUtils.scaleToScreen(156);
		lp.leftMargin = ScreenUtils.scaleToScreen(20);
		payTimeText.setLayoutParams(lp);
		// Only the time line is forced to a single line; the other three may wrap.
		payTimeText.setSingleLine(true);
		payTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		payTimeText.setTextColor(Color.parseColor("#999999"));
		payTimeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		payTimeText.setIncludeFontPadding(false);

		addView(payTimeText);
	}
}
