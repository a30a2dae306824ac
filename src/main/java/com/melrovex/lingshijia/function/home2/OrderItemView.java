/*
 * Card for one order in a list: a title and status row, the first product, a price line and up to
 * two action buttons, stacked by fixed top margins in scaled units. setInfo takes an order summary
 * and sets the status text, price and button labels and visibility from its Status code. The left
 * and right buttons get OrderCancelTouchListener and OrderPayTouchListener, which read the
 * package-visible order field. A tap elsewhere on the card opens OrderDetailPage for the order.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.MyOrderListRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderItemView extends LifecycleRelativeLayout
{
    private TextView statusView;
    private OrderItemView2 productView;
    private TextView priceView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Package-visible so both button listeners can read the order this card shows; null until
     * setInfo receives an order summary.
     */
    MyOrderListRequest.OrderSummary order;
    /**
     * Set by any move or cancel after a press; together with the press position it decides whether
     * a lift counts as a tap.
     */
    private boolean touchMoved;
    private float downX, downY;

    public OrderItemView(Context context)
    {
        super(context);
        statusView = null;
        productView = null;
        priceView = null;
        leftButton = null;
        rightButton = null;
        order = null;
        touchMoved = false;
        downX = downY = 0.0f;

        // Each add call places its view by top margin alone, so this order only fixes drawing
        // order. The card runs from the top divider at 0 to the bottom one at 357.
        this.initRoot();
        this.addDivider(0);
        this.addTitleLabel();
        this.addStatusLabel();
        // The inset divider at 87 separates the header from the product view at 88, which is 172
        // units tall and ends at the divider at 260.
        this.addInsetDivider(87);
        this.addProductView();
        this.addInsetDivider(260);
        this.addPriceLabel();
        // The buttons sit at 281 with height 56, ending at 337, on the same row as the price label
        // at 295.
        this.addLeftButton();
        this.addRightButton();
        this.addDivider(357);
    }
    // the initilaization functions
    private void initRoot()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(358)));
        this.setBackgroundColor(Color.parseColor("#ffffff"));
    }
    private void addDivider(int marginTop)
    {
        View view = new View(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Only the top margin is scaled; the line itself stays 1 pixel tall.
        params.topMargin = ScreenUtils.scaleToScreen(marginTop);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#d9d9d9"));
        this.addView(view);
    }
    private void addInsetDivider(int marginTop)
    {
        View view = new View(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Same 1-pixel line as addDivider, inset 19 scaled units from both sides.
        params.leftMargin = ScreenUtils.scaleToScreen(19);
        params.rightMargin = ScreenUtils.scaleToScreen(19);
        params.topMargin = ScreenUtils.scaleToScreen(marginTop);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#d9d9d9"));
        this.addView(view);
    }
    private void addTitleLabel()
    {
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.scaleToScreen(31);
        params.leftMargin = ScreenUtils.scaleToScreen(21);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(27));
        textView.setIncludeFontPadding(false);
        textView.setText("订单详情");
        this.addView(textView);
    }
    private void addStatusLabel()
    {
        this.statusView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.scaleToScreen(31);
        params.rightMargin = ScreenUtils.scaleToScreen(19);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusView.setLayoutParams(params);
        statusView.setTextColor(Color.parseColor("#ff3a52"));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(27));
        statusView.setIncludeFontPadding(false);
        // Placeholder text shown until setInfo replaces it.
        statusView.setText("卖家已发货");
        this.addView(statusView);
    }
    private void addProductView()
    {
        productView = new OrderItemView2(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(172));
        params.topMargin = ScreenUtils.scaleToScreen(88);
        productView.setLayoutParams(params);
        this.addView(productView);
    }
    private void addPriceLabel()
    {
        this.priceView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.scaleToScreen(295);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        priceView.setLayoutParams(params);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        priceView.setTextColor(Color.parseColor("#000000"));
        priceView.setIncludeFontPadding(false);
        this.addView(priceView);
    }
    private void addLeftButton()
    {
        leftButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(145), ScreenUtils.scaleToScreen(56));
        params.topMargin = ScreenUtils.scaleToScreen(281);
        // The two buttons share a row: this one spans 393 to 538 and the right one starts at 557,
        // 19 units further on.
        params.leftMargin = ScreenUtils.scaleToScreen(393);
        leftButton.setLayoutParams(params);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        leftButton.setTextColor(Color.parseColor("#666666"));
        leftButton.setIncludeFontPadding(false);
        leftButton.setBackgroundResource(R.drawable.button_bg_img);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(0, 0, 0, 0);
        // Both buttons start hidden; only setInfo for status 1 or 3 shows them.
        leftButton.setVisibility(GONE);
        leftButton.setOnTouchListener(new OrderCancelTouchListener(this));
        this.addView(leftButton);
    }
    private void addRightButton()
    {
        rightButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(145), ScreenUtils.scaleToScreen(56));
        params.topMargin = ScreenUtils.scaleToScreen(281);
        params.leftMargin = ScreenUtils.scaleToScreen(557);
        rightButton.setLayoutParams(params);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        rightButton.setTextColor(Color.parseColor("#666666"));
        rightButton.setIncludeFontPadding(false);
        rightButton.setBackgroundResource(R.drawable.button_bg_img);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setVisibility(GONE);
        rightButton.setOnTouchListener(new OrderPayTouchListener(this));
        this.addView(rightButton);
    }
    @Override
    public void setInfo(Object info)
    {
        super.setInfo(info);
        // A null or wrong-type argument is logged and ignored, so the card keeps showing its
        // previous order.
        if (!(info instanceof MyOrderListRequest.OrderSummary))
        {
            LogUtils.logNormal("MyOrderItemView setInfo  err");
            return;
        }
        order = (MyOrderListRequest.OrderSummary) info;
        // Only the first product is shown, so productList must hold at least one entry.
        productView.setInfo(order.productList.get(0));
        String statusString = null;
        String priceString = "";
        // Status codes 1 and 3 show both buttons with different labels, while 2, 4 and 5 hide
        // them. Any other code matches no case: statusString stays null, the price string stays
        // empty and the buttons keep their previous state.
        switch (order.Status)
        {
            case 1:
            {
                statusString = "订单未付款";
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                leftButton.setText("取消订单");
                rightButton.setText("付款");
                priceString = "待付款  ¥" + order.totalFee;
                break;
            }
            case 2:
            {
                statusString = "买家已付款";
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
                priceString = "已付款 ¥" + order.totalFee;
                break;
            }
            case 3:
            {
                statusString = "卖家已发货";
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                leftButton.setText("查看物流");
                rightButton.setText("确定收货");
                priceString = "已付款 ¥" + order.totalFee;
                break;
            }
            case 4:
            {
                statusString = "订单关闭";
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
                priceString = "订单金额 ¥" + order.totalFee;
                break;
            }
            case 5:
            {
                statusString = "交易完成";
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
                priceString = "已付款 ¥" + order.totalFee;
                break;
            }
        }
        statusView.setText(statusString);
        SpannableString spannableBuilder = new SpannableString(priceString);
        // If totalFee renders as 12.5, status 1 gives the string with ¥12.5 at the end, and the
        // bold span runs from ¥ to the last character, so only the symbol and amount are bold.
        int boldStart = priceString.indexOf("¥");
        if (boldStart >= 0)  // unknown status leaves no price to bold
            spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, priceString.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        priceView.setText(spannableBuilder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN)
        {
            downX = event.getRawX();
            downY = event.getRawY();
            // A new press resets touchMoved and records where it started.
            touchMoved = false;
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            touchMoved = true;
            // A cancelled gesture is marked as moved and not consumed.
            return false;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            touchMoved = true;
            // Moves are marked and also passed to the parent implementation.
            return super.onTouchEvent(event);
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // Same tap rule as the button listeners: no move events at all, or a lift within 10 px
            // of the press on both axes.
            if (Math.abs(currentX - downX) <= 10.0F && Math.abs(currentY - downY) <= 10.0F && touchMoved || !touchMoved)
            {
                Bundle bundle = new Bundle();
                bundle.putString("OrderId", order.orderNum);
                PageManager.getSharedInstance().openPage("OrderDetailPage", false, bundle);
            }
        }
        else
            return super.onTouchEvent(event);
        // Down and up are consumed, so the card keeps receiving the gesture; other actions went to
        // the parent implementation above.
        return true;
    }

}
