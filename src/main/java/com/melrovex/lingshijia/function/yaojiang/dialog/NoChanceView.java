/*
 * Shows a centred image view with a fixed drawable, which hides itself when tapped anywhere on it.
 * showDialog sends shakeNow false to YaojiangPage and makes the view visible; hide2 sends shakeNow
 * true and sets it GONE. Unlike the layout-based dialogs, the image is set once in the
 * constructor, not on each show.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;

import java.util.HashMap;

public class NoChanceView extends LifecycleImageView {

    public NoChanceView(Context context) {
        super(context);

        loadImage();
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

    public void loadImage() {
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(574), ScreenUtils.scaleToScreen(306));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams2);

        // The whole image is the tap target, so any click on it goes through NoChanceListener to
        // hide2.
        this.setOnClickListener(new NoChanceListener(this));

        ImageUrlBuilder builder = new ImageUrlBuilder();
        // The image comes from a local drawable resource passed through ImageUrlBuilder, so this
        // view has no URL setter.
        builder.setQualityOption(R.drawable.yao_jihuiyongwan, false);
        setInfo(builder);
    }
}
