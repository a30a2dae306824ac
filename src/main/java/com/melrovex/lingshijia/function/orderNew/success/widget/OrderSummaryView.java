/*
 * Shows a white strip 100 units tall with the amount paid on the left and two outlined buttons on
 * the right: one opens the order detail page and one returns home. setInfo writes the total price
 * into the paid text and stores the OrderInfo in a package-visible field. OrderDetailClickListener
 * reads that field when its button is tapped. Each button gets its own listener object that holds
 * a reference back to this view.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderSummaryView extends LifecycleRelativeLayout
{
    private TextView paidView = null;
    private TextView detailButton = null;
    private TextView homeButton = null;
    /**
     * Package-private so the detail button's listener can read the current order; it stays null
     * until setInfo receives a non-null object.
     */
    OrderInfo orderInfo = null;

    public OrderSummaryView(Context context)
    {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100)));
        setBackgroundColor(Color.WHITE);
        buildPaidView();
        buildDetailButton();
        buildHomeButton();
    }

    private void buildPaidView()
    {
        paidView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        paidView.setLayoutParams(params);
        paidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        paidView.setTextColor(Color.BLACK);
        paidView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        paidView.setIncludeFontPadding(false);
        addView(paidView);
    }

    private void buildHomeButton()
    {
        homeButton = new TextView(getContext());
        // Both buttons are 150 by 58 units with a top margin of 22, which leaves 20 units below
        // them in the 100 unit strip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(150), ScreenUtils.scaleToScreen(58));
        params.topMargin = ScreenUtils.scaleToScreen(22);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homeButton.setLayoutParams(params);
        homeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        homeButton.setTextColor(Color.parseColor("#666666"));
        homeButton.setGravity(Gravity.CENTER);
        homeButton.setIncludeFontPadding(false);
        homeButton.setBackgroundResource(R.drawable.bg_shape1);
        homeButton.setText("返回首页");
        homeButton.setOnClickListener(new HomeClickListener(this));
        addView(homeButton);
    }

    private void buildDetailButton()
    {
        detailButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(150), ScreenUtils.scaleToScreen(58));
        params.topMargin = ScreenUtils.scaleToScreen(22);
        // A right margin of 190 equals the home button's 20 unit margin plus its 150 unit width
        // plus a 20 unit gap, so the two buttons sit side by side without overlapping.
        params.rightMargin = ScreenUtils.scaleToScreen(190);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        detailButton.setLayoutParams(params);
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        detailButton.setTextColor(Color.parseColor("#666666"));
        detailButton.setGravity(Gravity.CENTER);
        detailButton.setIncludeFontPadding(false);
        detailButton.setBackgroundResource(R.drawable.bg_shape1);
        detailButton.setText("订单详情");
        detailButton.setOnClickListener(new OrderDetailClickListener(this));
        addView(detailButton);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Draws a 1 pixel full-width line along the bottom edge. The white background set in the
        // constructor keeps this layout from skipping onDraw.
        canvas.drawRect(0, viewHeight - 1, viewWidth, viewHeight, DeviceInfo.peekInstance().silverPaint);
    }

    @Override
    public void setInfo(Object obj)
    {
        // Null leaves the previous order and text in place. A non-null object of another type
        // throws ClassCastException.
        if (obj != null)
        {
            super.setInfo(obj);
            this.orderInfo = (OrderInfo)obj;
            // The price is appended exactly as getTotalPrice returns it, with no formatting here.
            paidView.setText("已付款 ¥" + orderInfo.getTotalPrice());
        }
    }
}
