/*
 * Handles clicks on the middle tab of a HotTabBar. It selects index 1, then reports 1 to the bar's
 * tab listener if one is set.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;

class HotTabListener
  implements View.OnClickListener
{
  final HotTabBar tabBar;

  HotTabListener(HotTabBar tabBar)
  {
    this.tabBar = tabBar;
  }

  public void onClick(View view)
  {
    this.tabBar.setCurrentItem(1);
    if (this.tabBar.tabItemClickedListener != null)
      this.tabBar.tabItemClickedListener.onTabItemClicked(1);
  }
}
