/*
 * Builds a full-screen overlay with a translucent grey backdrop and four white rows stacked at its
 * bottom: two rows that open a QQ conversation through the WPA client, one that opens the dialer,
 * and one that closes the sheet. attachTo adds the overlay to a host group once, and detach
 * removes it and clears the flag so it can be attached again. Every click, on a row or on the
 * backdrop, reaches onClick, which picks the action by comparing the clicked view with the stored
 * row fields.
 */
package com.melrovex.lingshijia.function.my.page.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.share.ShareHelper;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.tencent.open.wpa.WPA;

public class CustomerServiceView extends LifecycleRelativeLayout implements View.OnClickListener {
    private TextView qq1View = null;
    private TextView qq2View = null;
    private TextView phoneView = null;
    private TextView cancelView = null;
    private WPA wpa = null;
    /**
     * Set by attachTo and cleared by detach, so a second attachTo does nothing until the overlay
     * has been detached.
     */
    private boolean attached = false;

    public CustomerServiceView(Context context) {
        super(context);

        this.initWpa(context);
        this.initLayout();
        this.initQq1View();
        this.initQq2View();
        this.initPhoneView();
        this.initCancelView();
    }

    private void initWpa(Context context) {
        // The WPA client is built with the token of the shared Tencent instance from ShareHelper;
        // both QQ rows start their conversations through it.
        this.wpa = new WPA(this.getContext(), ShareHelper.getTencent().getQQToken());
    }

    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.setLayoutParams(params);
        // Alpha 153 of 255 makes the grey backdrop about 60% opaque.
        this.setBackgroundColor(Color.argb(153, 122, 122, 122));
        // With the overlay as its own click listener, a tap outside the rows falls to the last
        // branch of onClick and dismisses the overlay.
        this.setOnClickListener(this);
    }

    private void initQq1View() {
        this.qq1View = new TextView(this.getContext());
        // Every row is full width, 84 scaled units tall and pinned to the bottom; only
        // bottomMargin differs. In design units the rows span cancel 0–84, phone 99–183, second QQ
        // 184–268 and this one 268–352, so there is a 15-unit gap above cancel, a 1-unit gap above
        // phone, and the top two rows touch.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(84));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.scaleToScreen(268);
        this.qq1View.setLayoutParams(params);
        this.qq1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.qq1View.setIncludeFontPadding(false);
        this.qq1View.setTextColor(Color.parseColor("#000000"));
        this.qq1View.setGravity(Gravity.CENTER);
        this.qq1View.setText("联系客服QQ1：小雨 100000001");
        this.qq1View.setBackgroundColor(Color.WHITE);
        this.qq1View.setOnClickListener(this);

        this.addView(this.qq1View);
    }

    private void initQq2View() {
        this.qq2View = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(84));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.scaleToScreen(184);
        this.qq2View.setLayoutParams(params);
        this.qq2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.qq2View.setIncludeFontPadding(false);
        this.qq2View.setTextColor(Color.parseColor("#000000"));
        this.qq2View.setGravity(Gravity.CENTER);
        this.qq2View.setText("联系客服QQ2：小云 100000002");
        this.qq2View.setBackgroundColor(Color.WHITE);
        this.qq2View.setOnClickListener(this);

        this.addView(this.qq2View);
    }

    private void initPhoneView() {
        this.phoneView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(84));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.scaleToScreen(99);
        this.phoneView.setLayoutParams(params);
        this.phoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.phoneView.setIncludeFontPadding(false);
        this.phoneView.setTextColor(Color.parseColor("#000000"));
        // Phone and cancel rows are single-line with an end ellipsis, so a long label is cut
        // instead of wrapping inside the 84-unit row.
        this.phoneView.setSingleLine(true);
        this.phoneView.setGravity(Gravity.CENTER);
        this.phoneView.setEllipsize(TextUtils.TruncateAt.END);
        this.phoneView.setText("拨打客服电话：0000-00000000");
        this.phoneView.setBackgroundColor(Color.WHITE);
        this.phoneView.setOnClickListener(this);

        this.addView(this.phoneView);
    }

    private void initCancelView() {
        this.cancelView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(84));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 0;
        this.cancelView.setLayoutParams(params);
        this.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.cancelView.setIncludeFontPadding(false);
        this.cancelView.setTextColor(Color.parseColor("#000000"));
        this.cancelView.setSingleLine(true);
        this.cancelView.setGravity(Gravity.CENTER);
        this.cancelView.setEllipsize(TextUtils.TruncateAt.END);
        this.cancelView.setText("取消");
        this.cancelView.setBackgroundColor(Color.WHITE);
        this.cancelView.setOnClickListener(this);

        this.addView(this.cancelView);
    }

    /**
     * Adds the overlay only if it has no parent yet; if some group already holds it, it stays
     * there but is still marked attached.
     */
    public void attachTo(ViewGroup viewGroup) {
        if (!this.attached) {
            if (this.getParent() == null) {
                viewGroup.addView(this);
            }

            this.attached = true;
        }
    }

    public void detach() {
        // Removes the overlay from whatever group holds it, which need not be the one given to
        // attachTo, and resets the flag even when there was no parent, so repeated calls are
        // harmless.
        if (this.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup)this.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
        }

        this.attached = false;
    }

    @Override
    public void onClick(View view) {
        // The cancel row and the backdrop itself both fall through to the last branch.
        if (view == this.qq1View) {
            String key = "100000001";
            // The conversation is started against the page registered under the tag FirstPage; any
            // non-zero return code is treated as failure and shown as a long toast, while zero
            // shows nothing.
            if (0 != this.wpa.startWPAConversation(PageManager.getSharedInstance().findPageByTag("FirstPage"), key, "")) {
                Toast.makeText(this.getContext(), "启动QQ对话失败", Toast.LENGTH_LONG).show();
            }
        }else if(view == this.qq2View) {
            String key = "100000002";
            if (0 != this.wpa.startWPAConversation(PageManager.getSharedInstance().findPageByTag("FirstPage"), key, "")) {
                Toast.makeText(this.getContext(), "启动QQ对话失败", Toast.LENGTH_LONG).show();
            }
        } else if (view == this.phoneView) {
            // ACTION_DIAL opens the dialer with the number, so the user places the call and no
            // CALL_PHONE permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
            // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a context that is not an Activity
            // throws; the flag lets the dialer open from whatever context the view was built with.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getContext().startActivity(intent);
        } else {
            this.detach();
        }
    }
}
