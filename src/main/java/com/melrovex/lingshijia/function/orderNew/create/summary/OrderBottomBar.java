/*
 * Shows the order total and a confirm button in the bottom strip of the order screen, with a
 * one-pixel line along its top edge. setInfo keeps the OrderInfo and formats its total price, and
 * setEnabled recolours the button. Taps reach the OnConfirmListener through
 * BottomBarClickListener, which checks the enabled state first.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderBottomBar extends LifecycleRelativeLayout {

    private TextView priceText = null;
    private TextView confirmButton = null;

    private OrderInfo orderInfo = null;
    /**
     * Package-private so BottomBarClickListener can call it; while it is null, a tap only records
     * the statistics event.
     */
    OnConfirmListener listener = null;

    public OrderBottomBar(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100));
        params.addRule(ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        // Lets onDraw run for this layout so the top divider is painted.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);

        initPriceText();
        initConfirmButton();
    }
    @Override
    public void setInfo(Object info) {
        // Null is ignored and the previous total stays on screen; OrderCreateView passes null when
        // loadOrder built no order.
        if (info != null) {
            orderInfo = (OrderInfo)info;
            priceText.setText("合计 ¥" + DeviceInfo.formatPrice(orderInfo.totalPrice));
        }
    }
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void initPriceText() {
        priceText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The 216-unit right margin keeps the price to the left of the 188-unit confirm button,
        // with 216 - 188 = 28 units between them.
        params.rightMargin = ScreenUtils.scaleToScreen(216);
        params.addRule(ALIGN_PARENT_RIGHT);
        priceText.setLayoutParams(params);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        priceText.setTextColor(Color.parseColor("#ff334d"));
        priceText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(priceText);
    }
    private void initConfirmButton() {
        confirmButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(188), AppConstants.NONE_ID);
        params.addRule(ALIGN_PARENT_RIGHT);
        confirmButton.setLayoutParams(params);
        confirmButton.setBackgroundColor(Color.parseColor("#ff334d"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(new BottomBarClickListener(this));
        addView(confirmButton);
    }
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // isEnabled is read after super, so the colour follows the stored state: red when enabled,
        // grey when disabled.
        if (isEnabled()) {
            confirmButton.setBackgroundColor(Color.parseColor("#ff334d"));
        } else {
            confirmButton.setBackgroundColor(Color.parseColor("#999999"));
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A line one pixel high across the full width at y = 0, drawn with the shared silver
        // paint.
        canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
