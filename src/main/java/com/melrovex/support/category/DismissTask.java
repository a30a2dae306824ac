/*
 * Runnable posted by SlidingTabPanel.dismiss: cancels any running animation, then starts the
 * slide-up dismiss.
 */
package com.melrovex.support.category;

class DismissTask implements Runnable {
    final SlidingTabPanel panel;

    DismissTask(SlidingTabPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.clearAnimation();
        panel.startAnimation(panel.dismissAnimation);
    }
}
