/*
 * Header bar of the seckill card, made of a small left icon, a fixed title and a right-aligned
 * CountdownTextView. setInfo takes a MiaoShaTimeInfo whose seconds field holds a target timestamp
 * and hands it to the countdown view. That view is shown only when the timestamp is positive.
 * setLeftTimeColor recolours the countdown text.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SeckillCountdownBar extends LifecycleRelativeLayout {

    public SeckillCountdownBar(Context context) {
        super(context);
        initSize();
        initIcon();
        initTitle();
        initCountdown();
    }


    @Override
    public void setInfo(Object data) {
        super.setInfo(data);
        if (data == null) {
            return;
        }
        timeInfo = (MiaoShaTimeInfo) data;
        // This tests only for a positive target; whether that time has already passed is decided
        // inside CountdownTextView.setInfo.
        if (timeInfo.seconds > 0) {
            countdownView.setInfo(timeInfo);
            countdownView.setVisibility(VISIBLE);
        } else {
            countdownView.setVisibility(GONE);
        }
    }

    public void setLeftTimeColor(int color) {
        countdownView.setTextColor(color);
    }

    private void initSize() {
        setLayoutParams(new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
    }

    /**
     * Shows a fixed drawable through ImageUrlBuilder's resource option and displays it at once,
     * since setInfo never changes it.
     */
    private void initIcon() {
        LifecycleImageView iconView = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        params.leftMargin = ScreenUtils.scaleToScreen(16);
        params.addRule(CENTER_VERTICAL);
        iconView.setLayoutParams(params);
        addView(iconView);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.title_left_img, false);
        iconView.setInfo(builder);
        iconView.display2();
    }

    /**
     * The title starts 40 in, clear of the icon, which is 8 wide and placed 16 in.
     */
    private void initTitle() {
        TextView titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(40);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("整点秒杀");
        addView(titleView);

    }


    /**
     * Right-aligned, 28 from the edge. Its text stays empty until the first timer tick after
     * setInfo.
     */
    private void initCountdown() {
        countdownView = new CountdownTextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        params.rightMargin = ScreenUtils.scaleToScreen(28);
        params.addRule(ALIGN_PARENT_RIGHT);
        countdownView.setLayoutParams(params);
        addView(countdownView);
    }


    private CountdownTextView countdownView = null;
    private MiaoShaTimeInfo timeInfo = null;
}
