/*
 * Shows one order action as a tappable white-text label. Its slot, set by setPosition, picks both
 * its place in the bar and which of the order's actions it shows. ActionClickListener reads the
 * package-visible actionType and orderInfo at tap time, so setPosition must run before setInfo.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class ActionButton extends TextView {
	private int position    = 0;
	/**
	 * -1 means no action. setInfo hides the button in that case, and the click switch falls to its
	 * default.
	 */
	int         actionType  = -1;
	OrderInfo   orderInfo   = null;

	public ActionButton(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID));
		setIncludeFontPadding(false);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		setTextColor(0XFFFFFFFF);
		setGravity(Gravity.CENTER);
		setPadding(ScreenUtils.scaleToScreen(50), 0, ScreenUtils.scaleToScreen(50), 0);
		// The listener keeps this button and reads its fields only when tapped, so it acts on
		// whatever the latest setInfo stored.
		setOnClickListener(new ActionClickListener(this));
	}

	public void setPosition(int position){
		this.position = position;
		// The id is 1000 plus the slot, so slot 0 gets 1000 and slot 1 gets 1001. Slot 1's LEFT_OF
		// rule targets id 1000, which puts it just left of slot 0, and slot 0 is pinned to the
		// parent's right edge.
		setId(position + 1000);

		if (position == 1) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			lp.addRule(RelativeLayout.LEFT_OF, 1000);
			setLayoutParams(lp);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			setLayoutParams(lp);
		}
	}

	public void setInfo(Object data) {
		if (data == null) {
			return;
		}

		orderInfo = (OrderInfo) data;
		// The order maps this slot to an action type. Text and background color are then looked up
		// by that type, not by the slot.
		actionType = orderInfo.getActionType(position);
		if (actionType == -1) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			setText(orderInfo.getActionValue(actionType));
			setBackgroundColor(orderInfo.getActionBgColor(actionType));
		}
	}

}
