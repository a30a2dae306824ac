/*
 * Builds the coupon row of the payment list: a white row 88 scaled units high, with a black title
 * on the left, a red value text on the right and an icon from the drawable R.drawable.more at the
 * right edge. Tapping the row opens the coupon page through CouponClickListener. setInfo fills the
 * value from the PayInfo's jianFee. setNotificationCount can then overwrite it with a count of
 * usable coupons. The adapter calls setNotificationCount only when jianFee is null, so a chosen
 * coupon amount stays visible after a bind.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * 优惠券
 */
public class CouponRow extends LifecycleRelativeLayout {
    private TextView titleView = null;
    private TextView valueView = null;
    private LifecycleImageView iconView = null;
    private PayInfo payInfo = null;

    /**
     * The click listener is attached here, so every coupon row opens the coupon page when tapped.
     */
    public CouponRow(Context context) {
        super(context);
        // set layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        setLayoutParams(layoutParams);
        // set background color
        setBackgroundColor(Color.WHITE);
        // set onClickListener
        setOnClickListener(new CouponClickListener(this));
        // initiate title view
        initTitle();
        // initiate value view
        initValue();
        // initiate icon view
        initIcon();
    }

    /**
     * A count of 0 leaves the text unchanged. Otherwise it replaces what setInfo wrote; the adapter
     * sets it again after each setInfo without a chosen coupon.
     */
    public void setNotificationCount(int aCount) {
        if (aCount != 0) {
            valueView.setText("有" + aCount + "张优惠券可用");
        }
    }

    @Override
    public void setInfo(Object aInfo) {
        // A null info is ignored, so the row keeps the text from its last bind.
        if (aInfo == null) {
            return;
        }

        super.setInfo(aInfo);
        payInfo = (PayInfo) aInfo;
        // 设置用户已选择的优惠券
        if (payInfo.jianFee != null) {
            valueView.setText("¥" + payInfo.jianFee);
        } else {
            valueView.setText("");
        }
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // The title has no alignment rule, so it sits at the left edge with a 20-unit margin.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        titleView.setLayoutParams(layoutParams);
        // font size
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        // font color
        titleView.setTextColor(Color.BLACK);
        // text gravity
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // text
        titleView.setText("优惠券");
        // like a child element
        addView(titleView);
    }

    private void initValue() {
        valueView = new TextView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // The 74-unit right margin clears the 56-unit icon on the same right edge, so the text
        // ends 18 units left of the icon.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(74);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        valueView.setLayoutParams(layoutParams);
        // OrderTotalRow gives its own amount view the same id, 1001.
        valueView.setId(1001);
        // text gravity
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // font size
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        // font color
        valueView.setTextColor(Color.parseColor("#ff334d"));
        // Keeps a long coupon-count text from wrapping inside the fixed-height row.
        valueView.setSingleLine();
        addView(valueView);
    }

    private void initIcon() {
        iconView = new LifecycleImageView(getContext());
        // The icon takes the full 88-unit row height. Padding of 20 on each side and 29 at top and
        // bottom leaves a 16 by 30 area in the middle for the drawable.
        LayoutParams iconParam = new LayoutParams(
                ScreenUtils.scaleToScreen(56),
                ScreenUtils.scaleToScreen(88));
        iconParam.addRule(ALIGN_PARENT_RIGHT);
        iconView.setLayoutParams(iconParam);
        iconView.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(29),
                ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(29));
        addView(iconView);
        ImageUrlBuilder imgUrl = new ImageUrlBuilder();
        // The drawable id goes to the image view before display2 is called, the same order
        // PayChannelRow.setChannel uses.
        imgUrl.setQualityOption(R.drawable.more, false);
        iconView.setInfo(imgUrl);
        iconView.display2();
    }
}
