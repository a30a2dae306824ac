/*
 * Click handler for the second sort tab: it selects index 1 on the owning SortTabBar, then reports
 * 1 to the bar's tab listener if one is set.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;

class PromoTabClickListener implements View.OnClickListener
{
    final SortTabBar tabBar;
    PromoTabClickListener(SortTabBar tabBar)
    {
        this.tabBar = tabBar;
    }
    
    @Override
    public void onClick(View v)
    {
        tabBar.setCurrentItem(1);
        if(tabBar.tabClickListener != null)
        {
            tabBar.tabClickListener.onTabSelected(1);
        }
    }
}
