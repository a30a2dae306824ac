/*
 * One sort tab: a centered label and, for tabs that call showPriceArrow, a small arrow just right
 * of the label. setSelected switches the label between two text colors and passes the state on to
 * the arrow when there is one.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class SortTabItem extends LifecycleRelativeLayout
{
    private TextView label = null;
    private ResourceSelectableView arrowIcon = null;
    public SortTabItem(Context context)
    {
        super(context);
        
        initLayout();
        initLabel();
    }
    
    public void setText(String text)
    {
        this.label.setText(text);
    }
    
    public void showPriceArrow()
    {
        // Each call creates and adds a new arrow. Tabs that never call it keep a null arrowIcon,
        // which setSelected checks for.
        initArrow();
    }
    
    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        
        if(selected)
        {
            label.setTextColor(Color.parseColor("#ff7f66"));
            if(arrowIcon != null)
            {
                arrowIcon.setSelected(true);
            }
        }
        else
        {
            label.setTextColor(Color.parseColor("#666666"));
            if(arrowIcon != null)
            {
                arrowIcon.setSelected(false);
            }
        }
    }
    
    private void initLayout()
    {
        // The width is one pixel less than a third of the screen, and SortTabBar draws 1-pixel
        // separators at each third boundary.
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.SCREEN_WIDTH/3-1, AppConstants.NONE_ID));
    }
    
    private void initLabel()
    {
        label = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label.setLayoutParams(lp);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        label.setTextColor(Color.BLACK);
        addView(label);
        // The id lets initArrow place the arrow RIGHT_OF the label, so initLabel must run before
        // showPriceArrow, as the constructor ensures.
        label.setId(1000);
    }
    
    private void initArrow()
    {
        arrowIcon = new ResourceSelectableView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(10));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, label.getId());
        lp.leftMargin = ScreenUtils.scaleToScreen(10);
        arrowIcon.setLayoutParams(lp);
        arrowIcon.setSelectedResourceId(R.drawable.price_down_selected_img);
        arrowIcon.setUnselectedResourceId(R.drawable.price_down_unselected_img);
        addView(arrowIcon);
        // The arrow starts with the unselected image until the owning bar selects this tab.
        arrowIcon.setSelected(false);
    }
}
