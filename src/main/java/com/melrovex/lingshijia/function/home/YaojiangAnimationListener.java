/*
 * Counts the shake animations that finish on YaojiangEntryView, adding 20 for each. While the
 * total is below 60, it schedules a HomeRefreshTask 2000 ms later.
 */
package com.melrovex.lingshijia.function.home;

import android.view.animation.Animation;

class YaojiangAnimationListener implements Animation.AnimationListener
{
    final YaojiangEntryView owner;
    
    YaojiangAnimationListener(final YaojiangEntryView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        final YaojiangEntryView owner = this.owner;
        // Starting from 0, the count becomes 20 and then 40, and each of those schedules a
        // follow-up. It then reaches 60, which ends the chain at the third finished animation.
        owner.rotationCount += 20;
        if (this.owner.rotationCount < 60) {
            this.owner.postDelayed(new HomeRefreshTask(this), 2000L);
        }
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
