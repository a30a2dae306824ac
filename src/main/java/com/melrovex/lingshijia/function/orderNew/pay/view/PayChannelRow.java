/*
 * Draws one payment-channel choice: a 58-unit icon on the left, a grey label beside it, and a
 * radio image on the right that switches between the pay_selected and pay_unselected drawables.
 * setChannel fills in the icon and label after construction. setSelected is overridden to change
 * only the radio image, so the adapter and the two pay click listeners decide which channel is
 * shown as chosen. The row is 88 units high.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class PayChannelRow extends LifecycleRelativeLayout {
    /**
     * UI
     */
    private LifecycleImageView iconView = null;
    private TextView labelView = null;
    private ResourceSelectableView radioView = null;

    public PayChannelRow(Context aContext) {
        super(aContext);
        // set layout params
        ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(88));
        // Unlike the other rows in this list, this row gets AbsListView layout params.
        setLayoutParams(layoutParams);
        // set base properties
        setWillNotDraw(false);
        // set background color
        setBackgroundColor(Color.WHITE);
        // add subview
        initIcon();
        initLabel();
        initRadio();
    }

    private void initIcon() {
        iconView = new LifecycleImageView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                ScreenUtils.scaleToScreen(58),
                ScreenUtils.scaleToScreen(58));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(26);
        // A top margin of 15 centres the 58-unit icon in the 88-unit row: (88 - 58) / 2 = 15.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(15);
        iconView.setLayoutParams(layoutParams);
        // like a child element
        addView(iconView);
    }

    private void initLabel() {
        labelView = new TextView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // The label starts past the icon, which ends at 26 + 58 = 84, leaving a 30-unit gap.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(114);
        labelView.setLayoutParams(layoutParams);
        // font size
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        // font color
        labelView.setTextColor(Color.parseColor("#313131"));
        // text gravity
        labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // like a child element
        addView(labelView);
    }

    private void initRadio() {
        radioView = new ResourceSelectableView(getContext());
        // set layout params
        LayoutParams layoutParams = new LayoutParams(
                ScreenUtils.scaleToScreen(40),
                ScreenUtils.scaleToScreen(40));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        // A top margin of 24 centres the 40-unit radio: (88 - 40) / 2 = 24.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(24);
        radioView.setLayoutParams(layoutParams);
        // set resource id
        radioView.setSelectedResourceId(R.drawable.pay_selected);
        radioView.setUnselectedResourceId(R.drawable.pay_unselected);
        // set default state
        radioView.setSelected(false);
        // like a child element
        addView(radioView);
    }

    /**
     * The icon comes from a drawable id such as R.drawable.ali_pay and is handed to the image view
     * before display2 is called. The label text is set as given.
     */
    public void setChannel(int aBitmapId, String aLabel) {
        ImageUrlBuilder imgUrl = new ImageUrlBuilder();
        imgUrl.setQualityOption(aBitmapId, false);
        iconView.setInfo(imgUrl);
        iconView.display2();

        labelView.setText(aLabel);
    }

    /**
     * select this channel
     *
     * @param bSelected true: selected
     */
    @Override
    public void setSelected(boolean bSelected) {
        // super is not called, so the row's own selected state never changes; only the radio image
        // switches.
        radioView.setSelected(bSelected);
    }
}
