/*
 * A grey caption row 70 units high that reads 使用第三方平台支付 ("pay with a third-party platform"). It is
 * left aligned, and the adapter places it directly above the Alipay and WeChat rows.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class ThirdPartyPayHint extends TextView {

    public ThirdPartyPayHint(Context context) {
        super(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(70));
        setLayoutParams(layoutParams);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(28));
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setText("使用第三方平台支付");
        // The 20-unit left padding matches the left margin of the total and coupon titles, so the
        // texts line up.
        setPadding(ScreenUtils.scaleToScreen(20),0,0,0);
    }
}
