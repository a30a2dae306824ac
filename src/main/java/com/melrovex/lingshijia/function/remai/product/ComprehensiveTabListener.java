/*
 * Handles clicks on the first tab of a HotTabBar. It selects index 0 on the bar, then passes 0 to
 * the bar's tab listener if one is set.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;

class ComprehensiveTabListener implements View.OnClickListener {
  final HotTabBar tabBar;

  ComprehensiveTabListener(HotTabBar tabBar) {
    this.tabBar = tabBar;
  }

  @Override
  public void onClick(View view) {
    // Selecting before notifying lets the listener read the new index through getCurrentItem; the
    // listener is still called when tab 0 was already selected.
    this.tabBar.setCurrentItem(0);
    if (this.tabBar.tabItemClickedListener != null)
      this.tabBar.tabItemClickedListener.onTabItemClicked(0);
  }
}
