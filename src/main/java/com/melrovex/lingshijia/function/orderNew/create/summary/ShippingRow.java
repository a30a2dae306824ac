/*
 * Shows a delivery-method label on the left of a white row 100 scaled units high and, on the
 * right, a fee or minimum-order text taken from a ShopInfo. setInfo picks that text from the
 * shop's isSelf flag and its price fields.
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
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShippingRow extends LifecycleRelativeLayout {

    private TextView methodLabel = null;
    private TextView feeText = null;

    private ShopInfo shop = null;

    public ShippingRow(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100));
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);

        initLabel();
        initFeeText();
    }
    @Override
    public void setInfo(Object info) {
        // Null info is ignored, so the fee text keeps its previous value.
        if (info != null) {
            super.setInfo(info);
            shop = (ShopInfo)info;
            // When isSelf is false, a diffPrice of 0 or below shows free shipping; otherwise
            // sendPrice is shown as the minimum for delivery, so a diffPrice of 3 shows sendPrice.
            // When isSelf is true, only a selfSendPrice of exactly 0 shows free shipping, and any
            // other value is shown as the express fee.
            if (!shop.isSelf) {
                if (shop.diffPrice <= 0) {
                    feeText.setText("免运费");
                } else {
                    feeText.setText(DeviceInfo.formatPrice(shop.sendPrice) + "元起送");
                }
            } else {
                if (shop.selfSendPrice == 0) {
                    feeText.setText("免运费");
                } else {
                    feeText.setText("快递费 ¥" + DeviceInfo.formatPrice(shop.selfSendPrice));
                }
            }
        }
    }

    private void initLabel() {
        methodLabel = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        methodLabel.setLayoutParams(params);
        methodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        methodLabel.setTextColor(Color.BLACK);
        methodLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        methodLabel.setText("配送方式");
        addView(methodLabel);
    }
    private void initFeeText() {
        feeText = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The 20-unit right margin mirrors the label's 20-unit left margin.
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(ALIGN_PARENT_RIGHT);
        feeText.setLayoutParams(params);
        feeText.setId(1001);
        feeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        feeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        feeText.setTextColor(Color.parseColor("#000000"));
        feeText.setSingleLine();
        addView(feeText);
    }

}
