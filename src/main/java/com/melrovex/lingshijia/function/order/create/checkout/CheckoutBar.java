/*
 * A fixed-height checkout strip pinned to the bottom of the screen, showing the order total and a
 * confirm button on the right. Callers feed it a price string with setPrice and register an
 * OnConfirmListener. Taps on the button go through ConfirmClickListener, which calls the listener
 * only while the bar is enabled. setEnabled also greys the button out, so the enabled state both
 * blocks confirms and shows the user why.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class CheckoutBar extends LifecycleRelativeLayout
{
    private TextView totalPrice = null;
    private TextView confirmButton = null;

    public CheckoutBar(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100));
        // The top margin is the screen height minus the bar's own scaled height of 100, so the
        // bar's bottom edge meets the bottom of the screen.
        params.topMargin = AppConstants.SCREEN_HEIGHT - ScreenUtils.scaleToScreen(100);
        setLayoutParams(params);
        // ViewGroups skip onDraw by default; without this the top divider drawn in onDraw would
        // never appear.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        initPriceView();
        initConfirmButton();
    }

    private void initPriceView()
    {
        totalPrice = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The right margin of 216 is wider than the button's width of 188, leaving a 28-unit gap
        // between the price text and the button.
        params.rightMargin = ScreenUtils.scaleToScreen(216);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        totalPrice.setLayoutParams(params);
        totalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        totalPrice.setTextColor(Color.parseColor("#ff334d"));
        totalPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(totalPrice);
    }

    private void initConfirmButton()
    {
        confirmButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(188), AppConstants.NONE_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmButton.setLayoutParams(params);
        confirmButton.setBackgroundColor(Color.parseColor("#ff334d"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确认");
        // The listener holds this bar and reads its enabled state and listener at click time, so a
        // listener set after construction is still used.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        addView(confirmButton);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Disabling the parent does not disable the child button, so only the colour changes here;
        // blocking the tap is left to ConfirmClickListener.
        if (isEnabled()) {
            confirmButton.setBackgroundColor(Color.parseColor("#ff334d"));
        }
        else {
            confirmButton.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // top divider line
        canvas.drawRect(0, 0, getWidth(), 1f, DeviceInfo.peekInstance().silverPaint);
    }

    public void setPrice(String price) {
        // The price string is shown exactly as given after the label, with no rounding or
        // formatting.
        totalPrice.setText("合计 ¥" + price);
    }

    /**
     * Package-private so ConfirmClickListener can read it; while it is null, taps do nothing.
     */
    OnConfirmListener listener = null;
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
