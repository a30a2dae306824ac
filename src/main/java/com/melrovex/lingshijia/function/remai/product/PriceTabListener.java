/*
 * Handles clicks on the price tab of a HotTabBar. It sets that tab's sort arrow, selects index 2,
 * and reports 2 to the bar's tab listener if one is set.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;

class PriceTabListener
  implements View.OnClickListener
{
  final HotTabBar tabBar;

  PriceTabListener(HotTabBar tabBar)
  {
    this.tabBar = tabBar;
  }

  public void onClick(View view)
  {
    // The arrow is set before the bar's current index changes, so the repeat-click check below
    // still sees the old selection. From another tab the state becomes 1; further clicks then go
    // 2, 1, 2 and so on.
    TabItemView tab = (TabItemView)view;
    // a repeated click on the selected price tab toggles the sort direction
    if (this.tabBar.currentItem == 2)
    {
      if (tab.upDownState == 1)
        tab.setUpDownState(2);
      else
        tab.setUpDownState(1);
    }
    else
    {
      tab.setUpDownState(1);
    }
    // setCurrentItem leaves the selected tab's arrow alone, so the state just set stays in place.
    this.tabBar.setCurrentItem(2);
    if (this.tabBar.tabItemClickedListener != null)
      this.tabBar.tabItemClickedListener.onTabItemClicked(2);
  }
}
