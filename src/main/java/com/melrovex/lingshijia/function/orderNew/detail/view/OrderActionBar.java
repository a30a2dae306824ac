/*
 * Bottom bar of the order detail screen. It shows a price or status label on the left, two
 * ActionButtons on the right, and a one-pixel divider along its top edge. setInfo picks the label
 * text from the order state and passes the same order to both buttons. Each button then chooses
 * its own action from its slot, which setupButtons assigns right after creating it.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderActionBar extends LifecycleRelativeLayout {

	private TextView 		priceText 	= null;
	private ActionButton 	firstButton = null;
	private ActionButton 	secondButton= null;
	private OrderInfo 		orderInfo 	= null;

	public OrderActionBar(Context context) {
		super(context);
		setupLayout();
		setupPriceText();
		setupButtons();
	}

	@Override
	public void setInfo(Object data) {
		if (data == null) {
			return;
		}

		orderInfo = (OrderInfo) data;

		if (orderInfo.state == 1) {
			priceText.setText("待付款 \u00a5" + orderInfo.totalPriceStr);
		} else if (orderInfo.state == 4) {
			priceText.setText("已关闭");
		} else {
			priceText.setText("已付款 \u00a5" + orderInfo.totalPriceStr);
		}

		// Both buttons get the same order. A button whose slot maps to action -1 hides itself, so
		// the bar may show zero, one or two buttons.
		firstButton.setInfo(orderInfo);
		secondButton.setInfo(orderInfo);
	}

	private void setupLayout() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(98));
		// Pins the bar to the bottom of a RelativeLayout parent.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(lp);
		setBackgroundColor(0XFFFFFFFF);
	}

	private void setupPriceText() {
		priceText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		lp.leftMargin = ScreenUtils.scaleToScreen(70);
		priceText.setLayoutParams(lp);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		priceText.setIncludeFontPadding(false);
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		addView(priceText);
	}

	private void setupButtons() {
		firstButton = new ActionButton(getContext());
		// Slot 0 takes id 1000 and aligns to the right edge. Slot 1 is placed left of id 1000, so
		// it sits beside slot 0.
		firstButton.setPosition(0);

		addView(firstButton);

		secondButton  = new ActionButton(getContext());
		secondButton.setPosition(1);

		addView(secondButton);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 画上分割线
		canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
	}
}
