/*
 * Posted by ScrollTabBar.showTitle(false) to smoothly scroll back to the x offset saved earlier.
 */
package com.melrovex.support.category;

class ScrollToSavedRunnable implements Runnable {
    final ScrollTabBar tabBar;

    ScrollToSavedRunnable(ScrollTabBar tabBar) {
        this.tabBar = tabBar;
    }

    public void run() {
        tabBar.smoothScrollTo(tabBar.scrollTarget, 0);
    }
}
