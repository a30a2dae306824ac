/*
 * Shows a square rules panel centred in its parent, with a drawable background only while visible
 * and a small invisible tap target in its top-right corner that hides it. showDialog and hide2
 * send shakeNow false and true to YaojiangPage, so the lottery page's shake state follows the
 * panel. The corner view reports clicks through RulesDialogListener into hide2.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class RulesDialog extends LifecycleRelativeLayout {

    public RulesDialog(Context context) {
        super(context);

        initLayout();
        addCloseButton();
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
        setBackgroundResource(R.drawable.yao_rules);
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
        // 664 by 664 scaled units, larger than the 574-wide prize and miss panels.
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(664), ScreenUtils.scaleToScreen(664));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams2);
    }

    public void addCloseButton() {
        View dismissArea = new View(getContext());
        // This 65-unit square pinned to the top-right corner is the only clickable part; taps
        // elsewhere leave the rules shown.
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(65), ScreenUtils.scaleToScreen(65));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dismissArea.setLayoutParams(layoutParams2);
        this.addView(dismissArea);
        dismissArea.setOnClickListener(new RulesDialogListener(this));
    }
}
