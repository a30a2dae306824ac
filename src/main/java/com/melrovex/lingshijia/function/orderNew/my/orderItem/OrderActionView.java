/*
 * Text button for one action slot in an order row. setPosition gives the view the id 1000 plus its
 * slot index, places slot 1 to the left of slot 0 and places every other slot at the parent's
 * right edge. setInfo then asks the OrderInfo which action that slot holds and hides the view when
 * the answer is -1. Clicks go to OrderActionClickListener, which reads orderInfo and actionType
 * directly.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class OrderActionView extends TextView {
    /**
     * Read by OrderActionClickListener; stays null until setInfo receives a non-null order.
     */
    OrderInfo orderInfo = null;
    int actionType = 0;
    private int position = 0;

    public OrderActionView(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                ScreenUtils.scaleToScreen(58));
        params.topMargin = ScreenUtils.scaleToScreen(21);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        this.setLayoutParams(params);

        this.setIncludeFontPadding(false);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        this.setIncludeFontPadding(false);
        this.setGravity(Gravity.CENTER);
        this.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);

        this.setOnClickListener(new OrderActionClickListener(this));
    }

    /**
     * Call this before setInfo, because setInfo passes the position stored here to getActionType.
     */
    public void setPosition(int indexIn) {
        position = indexIn;
        // Slot 0 gets id 1000, which is the id slot 1's LEFT_OF rule points to; slot 1 gets 1001.
        this.setId(indexIn + 1000);
        if (indexIn == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
                    .getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, 1000);
            this.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
                    .getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.setLayoutParams(params);
        }
    }

    /**
     * A null argument leaves the previous order, text and visibility unchanged.
     */
    public void setInfo(Object info2) {
        if (info2 != null) {
            orderInfo = (OrderInfo) info2;
            actionType = orderInfo.getActionType(position);
            // When getActionType returns -1 the view is set GONE so it takes no space, and its
            // earlier text and colours stay as they were.
            if (actionType == -1) {
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
                this.setText(orderInfo.getActionValue(actionType));
                this.setTextColor(orderInfo.getActionColor(actionType));
                this.setBackgroundResource(orderInfo.getActionBgResource(actionType));
            }
        }
    }

}
