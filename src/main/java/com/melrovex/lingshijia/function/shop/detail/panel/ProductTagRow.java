/*
 * One 50-unit-high row that pairs a small coloured square, holding a one-character label, with
 * grey description text to its right. setSimple picks the label and colour for a category number,
 * and setText fills the description. ActivityPanel creates four of these and reuses them.
 */
package com.melrovex.lingshijia.function.shop.detail.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductTagRow extends LifecycleRelativeLayout {
    private TextView tagText = null;
    private TextView descText = null;

    public ProductTagRow(Context context){
        super(context);

        this.initRoot();
        this.initTagView();
        this.initDescView();
    }

    /**
     * Tags 0 to 3 each map to one label and one background colour. Any other value leaves the
     * previous label and colour unchanged.
     */
    public void setSimple(int tag){
        switch (tag){
            case 0:tagText.setText("减");tagText.setBackgroundColor(Color.parseColor("#ff6418"));break;
            case 1:tagText.setText("特");tagText.setBackgroundColor(Color.parseColor("#ffa235"));break;
            case 2:tagText.setText("自");tagText.setBackgroundColor(Color.parseColor("#96d750"));break;
            case 3:tagText.setText("荐");tagText.setBackgroundColor(Color.parseColor("#ac92ec"));break;
        }
    }
    public void setText(String desc){
        this.descText.setText(desc);
    }

    private void initRoot(){
        // These must stay RelativeLayout.LayoutParams, because ActivityPanel casts
        // getLayoutParams() to that type and adds margins and rules to it.
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(50)));
    }

    private void initTagView(){
        this.tagText = new TextView(this.getContext());
        // The tag square is 28 by 28 and starts 30 from the left, so it ends at 58. The
        // description's left margin of 66 leaves an 8-unit gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        tagText.setLayoutParams(params);

        tagText.setTextColor(Color.WHITE);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        tagText.setGravity(Gravity.CENTER);
        tagText.setIncludeFontPadding(false);

        this.addView(tagText);
    }

    private void initDescView(){
        this.descText = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(66);
        descText.setLayoutParams(params);

        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(28));
        descText.setTextColor(Color.parseColor("#666666"));
        descText.setIncludeFontPadding(false);
        descText.setGravity(Gravity.LEFT | Gravity.TOP);

        this.addView(descText);
    }
}
