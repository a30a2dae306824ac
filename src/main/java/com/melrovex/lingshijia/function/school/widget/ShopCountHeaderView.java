/*
 * Draws a dark banner above the school shop list: an image anchored to the bottom-left and a white
 * line of text giving the number of shops found. The text stays empty until setNumText is called.
 */
package com.melrovex.lingshijia.function.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopCountHeaderView extends LifecycleRelativeLayout {

    private TextView countText = null;
    
    public ShopCountHeaderView(Context context) {
        super(context);
        initLayout();
        initIcon();
        initText();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
                        ScreenUtils.scaleToScreen(88));
        setLayoutParams(params);
        // The 88-unit bar is taller than the 70-unit icon. Aligning the icon to the bottom lets it
        // sit flush with the lower edge, leaving an 18-unit gap above it.
        setBackgroundColor(Color.parseColor("#333333"));
    }
    
    private void initIcon() {
        LifecycleImageView icon = new LifecycleImageView(getContext());
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(79), 
                        ScreenUtils.scaleToScreen(70));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.school_agent_num_img, false);
        icon.setInfo(url);
        icon.display2();
        
        addView(icon);
    }
    
    private void initText() {
        countText = new TextView(getContext());
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 132-unit margin starts the text past the icon, which ends at 28 + 79 = 107 units,
        // leaving a 25-unit gap.
        params.leftMargin = ScreenUtils.scaleToScreen(132);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        
        countText.setLayoutParams(params);
        countText.setIncludeFontPadding(false);
        countText.setTextColor(Color.WHITE);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        
        addView(countText);
    }
    
    /**
     * The count is placed between two fixed text pieces by plain string joining. Each call
     * replaces the previous text, so calling it again with a new number updates the banner.
     */
    public void setNumText(int num) {
        countText.setText("\u4f60\u6240\u5728\u7684\u5b66\u6821\u627e\u5230\u4e86" + num + "\u4f4d\u6821\u56ed\u5e97\u957f");
    }
}
