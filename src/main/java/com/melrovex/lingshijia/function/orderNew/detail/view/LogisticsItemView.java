/*
 * Builds a fixed-height white row that shows a title, one line of shipment text with its time
 * below, and an arrow image at the right edge. The constructor creates and adds every child, and
 * setInfo later fills the two text views from an order object. The stored order stays readable
 * within the package, so the click listener attached in initRoot can open the detail page for that
 * order.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class LogisticsItemView extends LifecycleRelativeLayout {

    private TextView infoText = null;
    private TextView timeText = null;
    private LifecycleImageView arrowView = null;
    /**
     * Read by LogisticsClickListener on each tap; it stays null until setInfo receives a non-null
     * order, so earlier taps are ignored.
     */
    OrderInfo orderInfo = null;


    public LogisticsItemView(Context context) {
        super(context);
        // The text children are stacked by fixed top margins of 24, 70 and 116 scaled units rather
        // than by relative rules, so changing one offset can make it overlap its neighbours.
        this.initRoot();
        this.initTitleText();
        this.initInfoText();
        this.initTimeText();
        this.initArrowView();
    }

    @Override
    public void setInfo(Object data) {
        // A null argument is ignored and the row keeps whatever it showed before; an argument of
        // any type other than OrderInfo makes the cast throw.
        if ( data != null ) {
            orderInfo = (OrderInfo) data;
            infoText.setText(orderInfo.wuliuInfo);
            timeText.setText(orderInfo.wuliuTime);
        }

    }

    private void initRoot(){
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(170)));
        this.setBackgroundColor(Color.WHITE);
        this.setOnClickListener(new LogisticsClickListener(this));
    }

    private void initTitleText(){
        TextView titleText = new TextView(this.getContext());
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        titleLp.topMargin = ScreenUtils.scaleToScreen(24);
        titleLp.leftMargin = ScreenUtils.scaleToScreen(24);
        titleText.setLayoutParams(titleLp);
        titleText.setIncludeFontPadding(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        titleText.setTextColor(Color.parseColor("#000000"));
        titleText.setText("物流信息 ");
        this.addView(titleText);
    }

    private void initInfoText(){
        infoText = new TextView(this.getContext());
        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        ilp.topMargin = ScreenUtils.scaleToScreen(70);
        ilp.leftMargin = ScreenUtils.scaleToScreen(24);
        // The 50-unit right margin keeps the text clear of the arrow, which takes 18 units of
        // width plus a 24-unit right margin, 42 in all.
        ilp.rightMargin = ScreenUtils.scaleToScreen(50);
        infoText.setLayoutParams(ilp);
        infoText.setIncludeFontPadding(false);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        infoText.setTextColor(Color.parseColor("#000000"));
        // Long shipment text is cut to one line ending in an ellipsis, so it stays on its own line
        // above the time.
        infoText.setSingleLine();
        infoText.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(infoText);
    }

    private void initTimeText(){
        timeText = new TextView(this.getContext());
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        tlp.topMargin = ScreenUtils.scaleToScreen(116);
        tlp.leftMargin = ScreenUtils.scaleToScreen(24);
        timeText.setLayoutParams(tlp);
        timeText.setIncludeFontPadding(false);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        timeText.setTextColor(Color.parseColor("#999999"));
        this.addView(timeText);
    }

    private void initArrowView(){
        arrowView = new LifecycleImageView(this.getContext());
        // The arrow is 18 by 30 scaled units, pinned to the right edge and centred vertically,
        // independent of the text views.
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(30));
        arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowLp.rightMargin = ScreenUtils.scaleToScreen(24);
        arrowView.setLayoutParams(arrowLp);
        // The builder is given a drawable resource id, and display2 runs straight away, so the
        // arrow shows without waiting for setInfo.
        ImageUrlBuilder iub = new ImageUrlBuilder();
        iub.setQualityOption(R.drawable.my_setitem_img, false);
        arrowView.setInfo(iub);
        arrowView.display2();
        this.addView(arrowView);
    }
}
