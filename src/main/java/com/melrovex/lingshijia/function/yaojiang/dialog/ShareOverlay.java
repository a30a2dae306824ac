/*
 * Shows a translucent overlay with a bottom sheet of two stacked rows: a cancel row at the very
 * bottom, a share row above it, and a small image over the share row's left side. Tapping the
 * dimmed background or the cancel row only hides it; the share row hides it and then sends a share
 * message to YaojiangPage. showDialog and hide2 send shakeNow false and true, so the lottery
 * page's shake state follows the overlay.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class ShareOverlay extends LifecycleRelativeLayout {

    private TextView textView = null;

    public ShareOverlay(Context context) {
        super(context);

        initLayout();
        addCancelButton();
        addMomentsButton();
        addQrCodeView();
    }

    // Tells the lottery page whether shaking is allowed.
    public void setShakeNow(boolean shakeNow) {
        HashMap<String, Object> message = new HashMap<String, Object>();
        message.put("shakeNow", shakeNow);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", message);
    }

    public void showDialog() {
        super.display2();

        setShakeNow(false);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide2() {
        super.hide2();

        setShakeNow(true);
        setVisibility(View.GONE);
    }

    public void initLayout() {
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.setLayoutParams(layoutParams2);

        // An alpha of 128 out of 255 over black dims whatever lies beneath to about half.
        setBackgroundColor(Color.argb(128, 0, 0, 0));

        // The overlay itself is clickable, so taps outside the rows hide it; the rows carry their
        // own listeners, so a tap on a row goes to that row's listener instead.
        setOnClickListener(new ShareOverlayBackgroundListener(this));
    }

    public void addCancelButton() {
        TextView button = new TextView(getContext());
        // 96 units tall and pinned to the bottom; addMomentsButton and addQrCodeView offset by
        // this same 96 to sit above it.
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(96));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setText("取消");
        this.addView(button);
        button.setOnClickListener(new ShareOverlayCancelListener(this));
    }

    public void addMomentsButton() {
        TextView button = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(142));
        // A bottom margin of 96 stacks this 142-unit row directly on the cancel row, covering 96
        // to 238 units from the bottom.
        layoutParams2.bottomMargin = ScreenUtils.scaleToScreen(96);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.parseColor("#fcf5e6"));
        button.setGravity(Gravity.CENTER);
        button.setText("分享至微信朋友圈");
        this.addView(button);
        button.setOnClickListener(new ShareOverlayMomentsListener(this));
    }

    public void addQrCodeView() {
        LifecycleImageView qrCodeView = new LifecycleImageView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
        // 27 plus 96 units from the bottom puts the 80-unit image inside the 142-unit share row,
        // leaving 142 - 80 - 27 = 35 units above it.
        layoutParams2.bottomMargin = ScreenUtils.scaleToScreen(27) + ScreenUtils.scaleToScreen(96);
        layoutParams2.leftMargin = ScreenUtils.scaleToScreen(100);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        qrCodeView.setLayoutParams(layoutParams2);
        // Added last, so it is drawn over the share row it overlaps.
        this.addView(qrCodeView);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.yao_weixin, false);
        // The image comes from a fixed drawable resource and is set once, at construction.
        qrCodeView.setInfo(builder);
    }
}
