/*
 * Shows an order's payment status and total as a single white text row, 100 scaled units high,
 * with the text left-aligned, vertically centred and padded 20 units from the left.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class OrderStatusView2 extends TextView {

    private OrderInfo orderInfo = null;

    public OrderStatusView2(Context context) {
        super(context);
        this.initLayout();
    }


    public void setInfo(Object obj) {
        if (obj != null) {
            this.orderInfo = (OrderInfo) obj;

            // Only states 1 and 4 are singled out: 1 shows the unpaid label with the price, and 4
            // shows the closed label with no price. Every other state falls through to the paid
            // label; for example, state 2 with totalPriceStr "12.50" gives "已付款 ¥12.50".
            if (orderInfo.state == 1) {
                this.setText("待付款 ¥" + orderInfo.totalPriceStr);
            } else if (orderInfo.state == 4) {
                this.setText("已关闭");
            } else {
                this.setText("已付款 ¥" + orderInfo.totalPriceStr);
            }

        }

    }

    private void initLayout(){
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100)));
        this.setBackgroundColor(Color.WHITE);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.setIncludeFontPadding(false);
        this.setTextColor(Color.BLACK);
        this.setSingleLine(true);
        this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.setPadding(ScreenUtils.scaleToScreen(20), 0, 0, 0);

    }

}
