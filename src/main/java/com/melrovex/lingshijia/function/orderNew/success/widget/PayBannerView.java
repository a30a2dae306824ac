/*
 * Shows a dark banner 88 units tall with a success icon at the bottom left and a white message
 * whose opening phrase is colored yellow. The icon is loaded from a drawable resource through
 * ImageUrlBuilder and displayed during construction. The yellow phrase comes from a span over the
 * text before the first full-width comma.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PayBannerView extends LifecycleRelativeLayout
{
    private LifecycleImageView iconView = null;
    private TextView messageView = null;

    public PayBannerView(Context context)
    {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
        setBackgroundColor(Color.parseColor("#333333"));
        buildIcon();
        buildMessage();
    }

    private void buildIcon()
    {
        iconView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(70), ScreenUtils.scaleToScreen(64));
        // The 64 unit icon is aligned to the bottom of the 88 unit banner, which leaves 24 units
        // above it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = ScreenUtils.scaleToScreen(38);
        iconView.setLayoutParams(params);
        addView(iconView);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.pay_success, false);
        iconView.setInfo(builder);
        iconView.display2();
    }

    private void buildMessage()
    {
        messageView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The 150 unit margin clears the icon, which spans from 38 to 108 units from the left.
        params.leftMargin = ScreenUtils.scaleToScreen(150);
        messageView.setLayoutParams(params);
        addView(messageView);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        SpannableStringBuilder ssb = new SpannableStringBuilder("付款成功，您的零食已经整装待发！");
        // Both literals must stay identical and keep the full-width comma. Here indexOf returns 4,
        // so the span covers the first four characters. A missing comma gives -1, and setSpan
        // would throw.
        int commaIndex = "付款成功，您的零食已经整装待发！".indexOf("，");
        // highlight the text before the first comma
        ssb.setSpan(new HighlightSpan(), 0, commaIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * A ClickableSpan used only for how it draws: onClick does nothing, and no movement method is
     * set on the message view.
     */
    private class HighlightSpan extends ClickableSpan
    {
        @Override
        public void onClick(View widget)
        {}

        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(Color.parseColor("#fff000"));
            ds.setShader(null);
        }
    }
}
