/*
 * One row of the filter menu: a white bar with a text label on the left and a check icon on the
 * right. The icon shows only while the row is selected. The adapter passes the label string
 * through setInfo and toggles the mark through setSelected.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class FilterMenuItem extends LifecycleRelativeLayout
{
    private TextView label = null;
    private LifecycleImageView checkIcon = null;
    public FilterMenuItem(Context context)
    {
        super(context);
        
        setBackgroundColor(Color.WHITE);
        initLabel();
        initIcon();
    }
    
    @Override
    public void setInfo(Object info)
    {
        // A null info is ignored and the previous label stays; any other value must be a String,
        // or the cast throws.
        if(info != null)
        {
            super.setInfo(info);
            
            String text = (String)info;
            label.setText(text);
        }
    }
    
    @Override
    public void setSelected(boolean selected)
    {
        // Each selection builds a new image request for the check drawable and calls display2
        // before it makes the icon visible.
        if(selected)
        {
            ImageUrlBuilder builder = new ImageUrlBuilder();
            builder.setQualityOption(R.drawable.address_selected_img, false);
            checkIcon.setInfo(builder);
            checkIcon.display2();
            checkIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            // Deselecting calls hide2 and sets the icon to GONE, so it takes no space in the row.
            checkIcon.hide2();
            checkIcon.setVisibility(View.GONE);
        }
    }
    
    private void initLabel()
    {
        label = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        lp.leftMargin = ScreenUtils.scaleToScreen(54);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        label.setLayoutParams(lp);
        // Text size is given in pixels from scaleToScreen, so it follows the same screen scaling
        // as the margins and not the system font setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        label.setTextColor(Color.parseColor("#000000"));
        label.setIncludeFontPadding(false);
        addView(label);
    }
    
    private void initIcon()
    {
        checkIcon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = ScreenUtils.scaleToScreen(24);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        checkIcon.setLayoutParams(lp);
        // The icon starts hidden; only setSelected(true) shows it.
        checkIcon.setVisibility(GONE);
        addView(checkIcon);
    }
}
