/*
 * A white strip of equal-width text tabs, built from a list of names, with at most one tab
 * selected. setInfo takes an ArrayList<String>, rebuilds one TabItem per name, clears the
 * selection and selects tab 0. Tab clicks go through TabClickListener, which reads tabItems,
 * currentIndex and listener directly. onDraw adds a bottom divider and vertical separators in
 * silverPaint.
 */
package com.melrovex.lingshijia.function.shop.detail.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class TabBar extends LifecycleRelativeLayout
{
    /**
     * tabItems, currentIndex and listener are package-private so TabClickListener can read them.
     */
    ArrayList<TabItem> tabItems = null;

    private ArrayList<String> tabNames = null;
    private int tabCount = 0;

    int currentIndex = -1;
    OnTabClickListener listener = null;

    public TabBar(Context context)
    {
        super(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(88));
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setInfo(Object info)
    {
        if(info != null)
        {
            super.setInfo(info);
            tabNames = (ArrayList<String>) info;
            tabCount = tabNames.size();

            rebuildTabs();
            // Resetting to -1 keeps setCurrentItem(0) from being skipped when tab 0 was already
            // current before the rebuild, since the new items start unselected.
            currentIndex = -1;
            setCurrentItem(0);
        }
    }

    private void rebuildTabs()
    {
        removeAllViews();
        if(tabItems != null)
        {
            tabItems.clear();
        }
        else
        {
            tabItems = new ArrayList<TabItem>();
        }

        for(String tabName : tabNames)
        {
            int index = tabNames.indexOf(tabName);
            // Each item gets the tab count and its own index, from which it works out its width
            // and left offset.
            TabItem tabItem = new TabItem(getContext(), tabCount, index);
            tabItem.setText(tabName);
            tabItems.add(tabItem);

            tabItem.setOnClickListener(new TabClickListener(this));

            addView(tabItem);
        }
    }

    public int getCurrentItem()
    {
        return currentIndex;
    }

    /**
     * Only the clicked path notifies the listener, so calling this does not. An index outside the
     * list leaves every tab unselected.
     */
    public void setCurrentItem(int index)
    {
        if(index != currentIndex)
        {
            currentIndex = index;

            for(int i = 0; i < tabItems.size(); i++)
            {
                TabItem tabItem = tabItems.get(i);

                if(i == currentIndex)
                {
                    tabItem.setSelected(true);
                }
                else
                {
                    tabItem.setSelected(false);
                }
            }
        }
    }

    public void setOnTabItemClickedListener(OnTabClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnTabClickListener
    {
        void onTabClick(int whichTab);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int selfHeight = getHeight();
        int selfWidth = getWidth();

        // Bottom divider line
        canvas.drawRect(0, selfHeight - 1, selfWidth, selfHeight, DeviceInfo.peekInstance().silverPaint);

        if(tabCount > 0)
        {
            // For example, a width of 720 with 3 tabs gives itemWidth 240, and separators end at x
            // 0, 240 and 480.
            int itemWidth = selfWidth / tabCount;

            // Vertical separators between tabs
            for(int i = 0; i < tabCount; i++)
            {
                canvas.drawRect(itemWidth * i - 1, 0, itemWidth * i, selfHeight, DeviceInfo.peekInstance().silverPaint);
            }
        }
    }
}
