/*
 * Runnable posted by SlidingTabPanel.show: cancels any running animation, then starts the
 * slide-down show.
 */
package com.melrovex.support.category;

class ShowTask implements Runnable {
    final SlidingTabPanel panel;

    ShowTask(SlidingTabPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.clearAnimation();
        panel.startAnimation(panel.showAnimation);
    }
}
