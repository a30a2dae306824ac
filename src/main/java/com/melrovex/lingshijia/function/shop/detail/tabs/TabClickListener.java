/*
 * Click handler shared by all of a TabBar's items. It finds the clicked view's index and, when
 * that is a new tab, selects it and tells the bar's listener if one is set.
 */
package com.melrovex.lingshijia.function.shop.detail.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final TabBar tabBar;

    TabClickListener(TabBar tabBar)
    {
        this.tabBar = tabBar;
    }

    @Override
    public void onClick(View v)
    {
        int clickedIndex = tabBar.tabItems.indexOf(v);

        if(clickedIndex != tabBar.currentIndex)
        {
            tabBar.setCurrentItem(clickedIndex);

            if(tabBar.listener != null)
            {
                tabBar.listener.onTabClick(clickedIndex);
            }
        }
    }

}
