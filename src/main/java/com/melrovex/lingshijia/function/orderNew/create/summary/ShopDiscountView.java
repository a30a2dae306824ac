/*
 * A fixed-height white row that shows a red label at its left edge and the shop's discount amount
 * right-aligned, both vertically centred. The constructor builds the two TextViews once, and
 * setInfo only rewrites the amount text from the ShopInfo it receives. In OrderListView this is
 * one of the row classes that get an inset divider.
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

public class ShopDiscountView extends LifecycleRelativeLayout{
    private TextView discountLabel      = null;
    /** 商店的优惠信息 */
    private TextView discountAmount     = null;
    /**
     * Holds the last ShopInfo given to setInfo, stored after the base setInfo call.
     */
    private ShopInfo shopInfo           = null;

    public ShopDiscountView(Context context) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100)));
        this.setBackgroundColor(Color.WHITE);
        initLabel();
        initAmount();
    }

    @Override
    public void setInfo(Object info) {
        // Null is ignored, so the row keeps showing the previous amount, or no amount if none was
        // set yet.
        if(info == null) return;
        super.setInfo(info);
        shopInfo        = (ShopInfo)info;
        // The amount is shown negated with a yen sign. For example, a manjianPrice formatted as
        // 5.00 is shown as -¥5.00.
        discountAmount.setText("-\u00A5"+ DeviceInfo.formatPrice(shopInfo.manjianPrice));
    }

    private void initLabel(){
        discountLabel       = new TextView(getContext());
        // No alignment rule is added, so the label sits at the parent's left edge, offset by the
        // left margin.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        topLayoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        discountLabel.setLayoutParams(topLayoutParams);
        discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        discountLabel.setTextColor(Color.parseColor("#ff334d"));
        discountLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        discountLabel.setText("满减优惠");
        this.addView(discountLabel);
    }

    private void initAmount(){
        discountAmount      = new TextView(getContext());
        RelativeLayout.LayoutParams amountLayoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        amountLayoutParams.rightMargin = ScreenUtils.scaleToScreen(20);
        // Aligning to the parent's right keeps the amount at the right edge whatever the label's
        // width. setSingleLine keeps it on one line.
        amountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        discountAmount.setLayoutParams(amountLayoutParams);
        discountAmount.setId(1001);
        discountAmount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        discountAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        discountAmount.setTextColor(Color.parseColor("#ff334d"));
        discountAmount.setSingleLine();
        this.addView(discountAmount);
    }


}
