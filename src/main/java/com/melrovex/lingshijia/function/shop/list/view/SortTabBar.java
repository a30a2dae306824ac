/*
 * A white bar of three sort tabs, each a third of the screen wide, with one tab selected at a
 * time. Each tab's click listener calls setCurrentItem with its fixed index, 0, 1 or 2, then
 * passes that index to tabClickListener. The tab order in initTabs must therefore match those
 * indices. onDraw adds two short vertical separators at the third boundaries and, when enabled, a
 * bottom line.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class SortTabBar extends LifecycleRelativeLayout
{
    private ArrayList<SortTabItem> tabs = null;
    /**
     * Starts at -1 so that the constructor's setCurrentItem(0) differs from it and marks the first
     * tab.
     */
    private int currentIndex = -1;
    public static interface OnTabSelectedListener
    {
        public void onTabSelected(int index);
    }
    
    OnTabSelectedListener tabClickListener = null;
    private boolean displayBottomLine = false;
    
    public SortTabBar(Context context)
    {
        super(context);
        
        initLayout();
        initTabs();
        // Must follow initTabs, since setCurrentItem walks the tabs list.
        setCurrentItem(0);
    }
    
    public int getCurrentItem()
    {
        return currentIndex;
    }
    
    public void setCurrentItem(int index)
    {
        // Selecting the current tab again changes nothing here, though the tab click listeners
        // still report it.
        if(index != currentIndex)
        {
            currentIndex = index;
            for(int i=0; i<tabs.size(); i++)
            {
                SortTabItem tab = tabs.get(i);
                if(i == currentIndex)
                {
                    tab.setSelected(true);
                }
                else
                {
                    tab.setSelected(false);
                }
            }
        }
    }
    
    public void setOnTabItemClickedListener(OnTabSelectedListener listener)
    {
        this.tabClickListener = listener;
    }
    
    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
        setBackgroundColor(0xffffffff);
    }
    
    private void initTabs()
    {
        tabs = new ArrayList<SortTabItem>();
        
        // 默认排序
        SortTabItem defaultTab = new SortTabItem(getContext());
        defaultTab.setText("默认排序");
        defaultTab.setOnClickListener(new DefaultTabClickListener(this));
        addView(defaultTab);
        tabs.add(defaultTab);
        
        // 优惠活动
        SortTabItem promoTab = new SortTabItem(getContext());
        // Reads the layout params that SortTabItem set on itself, which are RelativeLayout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)promoTab.getLayoutParams();
        // The middle tab is pushed right by a third of the screen width, and the last tab aligns
        // to the right edge, so the three tabs sit side by side.
        lp.leftMargin = AppConstants.SCREEN_WIDTH/3;
        promoTab.setText("优惠活动");
        promoTab.showPriceArrow();
        promoTab.setOnClickListener(new PromoTabClickListener(this));
        addView(promoTab);
        tabs.add(promoTab);
        
        // 配送最快
        SortTabItem deliveryTab = new SortTabItem(getContext());
        lp = (RelativeLayout.LayoutParams)deliveryTab.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deliveryTab.setText("配送最快");
        deliveryTab.setOnClickListener(new DeliveryTabClickListener(this));
        addView(deliveryTab);
        tabs.add(deliveryTab);
    }
    
    public void setDisplayBottomLine(Boolean isDisplay)
    {
        this.displayBottomLine = isDisplay;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        int unitWidth = AppConstants.SCREEN_WIDTH/3;
        int containerHeight = getHeight();
        int containerWidth = getWidth();
        
        // Each separator is 1 pixel wide, just left of a boundary, and inset 22 scaled units at
        // top and bottom. On a 720-wide screen the boundaries are at 240 and 480, so the lines
        // span 239 to 240 and 479 to 480.
        canvas.drawRect(unitWidth-1, ScreenUtils.scaleToScreen(22), unitWidth, containerHeight-ScreenUtils.scaleToScreen(22), DeviceInfo.peekInstance().silverPaint);
        canvas.drawRect(2*unitWidth-1, ScreenUtils.scaleToScreen(22), 2*unitWidth, containerHeight-ScreenUtils.scaleToScreen(22), DeviceInfo.peekInstance().silverPaint);
    
        if(displayBottomLine)
        {
            canvas.drawRect(0, containerHeight-1, containerWidth, containerHeight, DeviceInfo.peekInstance().silverPaint);
        }
    }
}
