/*
 * A single-line button with centred white text on the red_bg_shape background, 88 units high with
 * 36-unit side margins, laid out with RelativeLayout params.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;

public class PayRedButton extends TextView {

    public PayRedButton(Context context) {
        super(context);
        // set layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(88));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(36);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(36);
        setLayoutParams(layoutParams);
        // set background
        setBackgroundResource(R.drawable.red_bg_shape);
        // set font size
        setIncludeFontPadding(false);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        // set font color
        setTextColor(Color.WHITE);
        // set gravity
        setGravity(Gravity.CENTER);
        setSingleLine();
    }
}
