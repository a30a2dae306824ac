/*
 * A single-line black text row that shows a shop's total price, right-aligned with a right padding
 * of scaleToScreen(20).
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

public class TotalPriceView extends TextView{
    private ShopInfo shopInfo = null;

    public TotalPriceView(Context context) {
        super(context);

        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(80)));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.setIncludeFontPadding(false);
        this.setTextColor(Color.BLACK);
        this.setSingleLine(true);
        this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.setPadding(0, 0, ScreenUtils.scaleToScreen(20), 0);

    }

    public void setInfo(Object info) {
        // Null is ignored, and the previous total stays shown.
        if(info==null)return;

        shopInfo        = (ShopInfo)info;
        // The label, a space and a yen sign come before the formatted totalPrice. For example, a
        // price formatted as 12.50 is shown as 合计 ¥12.50.
        this.setText("合计 \u00A5"+DeviceInfo.formatPrice(shopInfo.totalPrice));
    }
}
