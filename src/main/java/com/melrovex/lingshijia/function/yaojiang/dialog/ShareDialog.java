/*
 * Shows a centred confirmation card with a title of up to two lines above cancel and share
 * buttons, on a shape background with thin dividers painted in onDraw. showDialog and hide2 send
 * shakeNow false and true to YaojiangPage. Cancel hides the card and calls the optional
 * ShareDialogListener. Share hides it and sends a startShare message to YaojiangPage instead, so
 * the listener only hears about cancels. Unlike the prize and miss panels, the background is set
 * once in initLayout and kept while hidden.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class ShareDialog extends LifecycleRelativeLayout {

    private TextView titleView = null;

    public ShareDialog(Context context) {
        super(context);

        initLayout();
        addTitleView();
        addCancelButton();
        addShareButton();
    }

    /******************************************** 类委托接口 ********************************************/

    public interface ShareDialogListener {

        public void onCancel();
    }

    /**
     * Package-private so ShareDialogCancelListener can read it; when it is null, cancel only hides
     * the card.
     */
    ShareDialogListener listener = null;

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // The text is shown as given, with no prefix, unlike PrizeDialog's setTitle.
        titleView.setText(title);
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
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(542), ScreenUtils.scaleToScreen(264));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams2);

        // The background is set once here rather than in showDialog, so hide2 has no background to
        // clear.
        this.setBackgroundResource(R.drawable.notify_bg_shape);
    }

    public void addCancelButton() {
        TextView button = new TextView(getContext());
        // Each button is 270 of the card's 542 units wide, placed bottom-left and bottom-right,
        // which leaves a 2-unit strip at the centre.
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(270), ScreenUtils.scaleToScreen(88));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.parseColor("#666666"));
        button.setGravity(Gravity.CENTER);
        button.setText("取消");
        this.addView(button);
        button.setOnClickListener(new ShareDialogCancelListener(this));
    }

    public void addShareButton() {
        TextView button = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(270), ScreenUtils.scaleToScreen(88));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.parseColor("#ff1f0e"));
        button.setGravity(Gravity.CENTER);
        button.setText("分享");
        this.addView(button);
        button.setOnClickListener(new ShareDialogShareListener(this));
    }

    public void addTitleView() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        layoutParams2.leftMargin = ScreenUtils.scaleToScreen(48);
        layoutParams2.rightMargin = ScreenUtils.scaleToScreen(48);
        // The title starts 46 units down with 48-unit side margins; two lines with an end ellipsis
        // keep it above the divider at 176.
        layoutParams2.topMargin = ScreenUtils.scaleToScreen(46);
        titleView.setLayoutParams(layoutParams2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(titleView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super.onDraw puts the lines over the background.
        super.onDraw(canvas);

        int containerWidth = getWidth();
        int containerHeight = getHeight();

        // Divider above the buttons and divider between them
        canvas.drawRect(0, ScreenUtils.scaleToScreen(176), containerWidth, ScreenUtils.scaleToScreen(176) + 1, DeviceInfo.peekInstance().lightGrayPaint);
        // A 1-pixel line at x = 270 units running from 176 to the bottom, on the right edge of the
        // 270-unit cancel button.
        canvas.drawRect(ScreenUtils.scaleToScreen(270), ScreenUtils.scaleToScreen(176), ScreenUtils.scaleToScreen(270) + 1, containerHeight, DeviceInfo.peekInstance().lightGrayPaint);
    }
}
