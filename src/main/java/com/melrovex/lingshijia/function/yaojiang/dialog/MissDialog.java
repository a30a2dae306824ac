/*
 * Shows a fixed-size miss panel centred in its parent, with a drawable background only while
 * visible and a click strip along its bottom edge that hides it. showDialog and hide2 each send a
 * shakeNow message to YaojiangPage, false on show and true on hide, so the page's shake state
 * follows the panel. Clicks on the bottom strip go through MissDialogListener back into hide2.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class MissDialog extends LifecycleRelativeLayout {

    public MissDialog(Context context) {
        super(context);

        initLayout();
        addDismissArea();
    }

    // Tells the lottery page whether shaking is allowed.
    public void setShakeNow(boolean shakeNow) {
        HashMap<String, Object> message = new HashMap<String, Object>();
        message.put("shakeNow", shakeNow);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", message);
    }

    public void showDialog() {
        // The background is set here and cleared in hide2, so the drawable is attached only while
        // the panel shows.
        super.display2();
        setShakeNow(false);

        setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.yao_meizhong);
    }

    @Override
    public void hide2() {
        super.hide2();
        setShakeNow(true);

        setVisibility(View.GONE);
        setBackgroundResource(0);
        setBackgroundDrawable(null);
        setBackground(null);
    }

    public void initLayout() {
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(574), ScreenUtils.scaleToScreen(416));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams2);
    }

    public void addDismissArea() {
        View dismissArea = new View(getContext());
        // Only this 88-unit strip has a click listener, not the whole panel, so taps elsewhere on
        // the panel don't hide it.
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dismissArea.setLayoutParams(layoutParams2);
        this.addView(dismissArea);
        dismissArea.setOnClickListener(new MissDialogListener(this));
    }
}
