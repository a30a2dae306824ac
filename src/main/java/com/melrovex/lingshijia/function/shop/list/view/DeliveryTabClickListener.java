/*
 * Click handler for the third sort tab: it selects index 2 on the owning SortTabBar, then reports
 * 2 to the bar's tab listener if one is set.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;

class DeliveryTabClickListener implements View.OnClickListener
{
    final SortTabBar tabBar;
    DeliveryTabClickListener(SortTabBar tabBar)
    {
        this.tabBar = tabBar;
    }
    
    @Override
    public void onClick(View v)
    {
        tabBar.setCurrentItem(2);
        if(tabBar.tabClickListener != null)
        {
            tabBar.tabClickListener.onTabSelected(2);
        }
    }
}
