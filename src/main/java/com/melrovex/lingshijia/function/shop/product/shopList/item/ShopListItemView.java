/*
 * Builds one fixed-height row with a small square coloured tag on the left and a grey title beside
 * it, all sized through ScreenUtils.scaleToScreen. The constructor creates the layout and both
 * child views, so setSimple and setText can be called any time after construction.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopListItemView extends LifecycleRelativeLayout {

    /**
     * 左侧标签
     */
    private TextView tagView = null;

    /**
     * 标题
     */
    private TextView titleView = null;

    public ShopListItemView(Context context) {
        super(context);
        // 初始化
        initLayout();
        initTagView();
        initTitleView();
    }

    public void setSimple(int value) {
        // Values 0 to 3 each pick a tag character and a background colour. Any other value leaves
        // the tag as it was, which on a fresh view means empty and uncoloured.
        switch (value) {
            case 0:
                // 标签【减】
                tagView.setText("减");
                tagView.setBackgroundColor(Color.parseColor("#ff6418"));
                break;
            case 1:
                // 标签【特】
                tagView.setText("特");
                tagView.setBackgroundColor(Color.parseColor("#ffa235"));
                break;
            case 2:
                // 标签【自】
                tagView.setText("自");
                tagView.setBackgroundColor(Color.parseColor("#96d750"));
                break;
            case 3:
                // 标签【荐】
                tagView.setText("荐");
                tagView.setBackgroundColor(Color.parseColor("#ac92ec"));
                break;
        }
    }

    public void setText(String value) {
        titleView.setText(value);
    }

    // 初始化布局
    private void initLayout() {
        // The row height of 28 matches the tag's 28 by 28 size, so the tag fills the row
        // vertically.
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(28)));
    }

    // 标签
    private void initTagView() {
        tagView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
        // The tag spans 190 to 218 in design units before scaling.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(190);
        tagView.setLayoutParams(layoutParams);
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        tagView.setGravity(Gravity.CENTER);
        tagView.setIncludeFontPadding(false);
        addView(tagView);
    }

    // 标题
    private void initTitleView() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Starts at 230, which leaves 12 design units after the tag ends at 190 + 28 = 218.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(230);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setIncludeFontPadding(false);
        // Vertical centring keeps the title level with the tag inside the row.
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(titleView);
    }
}
