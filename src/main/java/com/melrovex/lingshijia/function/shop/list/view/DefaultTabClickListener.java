/*
 * Click handler for the first sort tab: it selects index 0 on the owning SortTabBar, then reports
 * 0 to the bar's tab listener if one is set.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;

class DefaultTabClickListener implements View.OnClickListener
{
    final SortTabBar tabBar;
    DefaultTabClickListener(SortTabBar tabBar)
    {
        this.tabBar = tabBar;
    }
    
    @Override
    public void onClick(View v)
    {
        tabBar.setCurrentItem(0);
        if(tabBar.tabClickListener != null)
        {
            tabBar.tabClickListener.onTabSelected(0);
        }
    }
}
