/*
 * A scrollable shop detail screen: a ScrollView with one child, infoPanel, which holds the header,
 * the activity card and the apply button. setInfo hands the same info object to infoPanel,
 * ShopHeaderView and ActivityPanel. It then moves the button under the card according to how many
 * promotion rows the card ended up showing.
 */
package com.melrovex.lingshijia.function.shop.detail.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleScrollView;

public class ShopDetailPanel extends LifecycleScrollView {
    private LifecycleRelativeLayout infoPanel = null;
    private ShopHeaderView headerView = null;
    private ActivityPanel activityPanel = null;
    private TextView applyButton = null;

    public ShopDetailPanel(Context context){
        super(context);

        this.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        this.setBackgroundColor(Color.parseColor("#f5f5f5"));

        this.initInfoPanel();
        this.initHeaderView();
        this.initActivityPanel();
        this.initApplyButton();
    }

    @Override
    public void setInfo(Object info) {
        if(info == null)return;
        super.setInfo(info);

        // ActivityPanel.setInfo must run before rowCount is read below. Otherwise the button would
        // be placed for the previous row count.
        infoPanel.setInfo(info);
        headerView.setInfo(info);
        activityPanel.setInfo(info);

        //move applyButton to a proper position based on tags count
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)applyButton.getLayoutParams();
        // In design units before scaling, the offset is 504 plus 50 per promotion row: 0 rows give
        // 504, 2 rows give 604 and 4 rows give 704.
        params1.topMargin = ScreenUtils.scaleToScreen(activityPanel.rowCount * 50 + 384 + 120);
        applyButton.setLayoutParams(params1);
    }

    private void initInfoPanel() {
        this.infoPanel = new LifecycleRelativeLayout(this.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        infoPanel.setLayoutParams(params);

        // A ScrollView accepts only one direct child, so every section goes into infoPanel rather
        // than into this view.
        this.addView(infoPanel);
    }

    private void initHeaderView() {
        this.headerView = new ShopHeaderView(this.getContext());
        infoPanel.addView(this.headerView);
    }

    private void initActivityPanel() {
        this.activityPanel = new ActivityPanel(this.getContext());
        infoPanel.addView(this.activityPanel);
    }

    private void initApplyButton() {
        this.applyButton = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        params.leftMargin = ScreenUtils.scaleToScreen(36);
        params.rightMargin = ScreenUtils.scaleToScreen(36);
        // This margin is used only until the first non-null setInfo replaces it with the row-based
        // offset.
        params.topMargin = ScreenUtils.scaleToScreen(570);//default topMargin
        applyButton.setLayoutParams(params);

        infoPanel.addView(applyButton);

        applyButton.setBackgroundResource(R.drawable.bg_red_solid_shape);
        applyButton.setIncludeFontPadding(false);
        applyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        applyButton.setTextColor(Color.WHITE);
        applyButton.setGravity(Gravity.CENTER);

        applyButton.setText("成为校园店长，我也要开店");

        // The listener keeps a reference to this panel as its owner.
        applyButton.setOnClickListener(new ApplyClickListener(this));
    }
}
