/*
 * Shows the order total as a white row 88 units high, with a black title on the left and a red
 * amount on the right. setInfo takes a PayInfo and writes its totalFee after a ¥ sign; a null
 * argument leaves the row unchanged. Its layout matches the value side of CouponRow, so the total
 * and the coupon amount line up in the same column.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * title <----------------------> value
 */
public class OrderTotalRow extends LifecycleRelativeLayout {
    private TextView titleView = null;
    private TextView amountView = null;
    private PayInfo payInfo = null;

    public OrderTotalRow(Context context) {
        super(context);
        // set layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        setLayoutParams(layoutParams);
        // set background color
        setBackgroundColor(Color.WHITE);
        // initiate title view
        initTitle();
        // initiate value view
        initAmount();
    }

    @Override
    public void setInfo(Object aInfo) {
        // Null is ignored. The adapter passes its payInfo, which stays null until setInfo2
        // receives a value.
        if (aInfo == null) {
            return;
        }

        super.setInfo(aInfo);
        payInfo = (PayInfo) aInfo;
        // For a totalFee of 12.5 the text reads ¥12.5.
        amountView.setText("¥" + payInfo.totalFee);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // The 20-unit left margin matches the coupon title, so both titles start at the same x.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        titleView.setLayoutParams(layoutParams);
        // font size
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        // font color
        titleView.setTextColor(Color.BLACK);
        // text gravity
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // text
        titleView.setText("订单总额");
        // like a child element
        addView(titleView);
    }

    private void initAmount() {
        amountView = new TextView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // The 74-unit right margin matches CouponRow's value view, so the amount lines up with the
        // coupon value even though this row has no icon to clear.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(74);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        amountView.setLayoutParams(layoutParams);
        amountView.setId(1001);
        // text gravity
        amountView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // font size
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        // font color
        amountView.setTextColor(Color.parseColor("#ff334d"));
        // A single line stops a long amount from wrapping in the fixed 88-unit height.
        amountView.setSingleLine();
        addView(amountView);
    }
}
