/*
 * A white header row for a flash-sale section, with a small image bar at the left, a red title and
 * a CountdownView at the right. The constructor builds the layout and its three children in order,
 * so titleView and countdownView exist before setInfo runs. setInfo takes a MiaoShaTimeInfo, shows
 * its title, and either hands the end time to the countdown or hides it. The countdown keeps its
 * own copy of the timing, so this view only decides whether it is shown.
 */
package com.melrovex.lingshijia.function.miaosha.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SaleHeaderView extends LifecycleRelativeLayout {

    private TextView titleView = null;
    private CountdownView countdownView = null;
    private MiaoShaTimeInfo timeInfo = null;

    public SaleHeaderView(Context context){
        super(context);
        initLayout();
        initIcon();
        initTitle();
        initCountdown();
    }

    @Override
    public void setInfo(Object info){
        super.setInfo(info);

        if(null != info){
            timeInfo = (MiaoShaTimeInfo) info;
            // This tests only that an end time is set. Whether it is still in the future is judged
            // by CountdownView.setInfo against the current clock.
            if(timeInfo.seconds > 0) {
                countdownView.setInfo(timeInfo);
                countdownView.setVisibility(VISIBLE);
            }
            else{
                // GONE takes the countdown out of layout, so the right side of the row stays
                // empty.
                countdownView.setVisibility(GONE);
            }
            titleView.setText(timeInfo.title);
        }
    }

    public void setLeftTimeColor(int color){
        // The spans in CountdownTicker paint the digit pairs white on dark grey. This color
        // therefore reaches only the detail prefix, the colons and the time-over title.
        countdownView.setTextColor(color);
    }

    private void initLayout(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);
    }

    private void initIcon(){
        LifecycleImageView icon = new LifecycleImageView(getContext());
        // An 8 by 24 bar, placed 16 from the left edge and centred vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(16);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(layoutParams);
        addView(icon);
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.title_left_img, false);
        icon.setInfo(imageUrlBuilder);
        icon.display2();
    }

    private void initTitle(){
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // A left margin of 40 clears the icon, which ends at 16 + 8 = 24, leaving a gap of 16.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(40);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setTextColor(Color.parseColor("#ff334d"));
        addView(titleView);
    }

    private void initCountdown(){
        countdownView = new CountdownView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(28);
        // Aligning to the parent's right edge with a margin of 28 fixes the countdown at the far
        // end of the row, whatever the title's width.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countdownView.setLayoutParams(layoutParams);
        addView(countdownView);
    }
}
