/*
 * Posted by HomeView to run 2000 ms after construction. It fades the splash from alpha 1 to 0 over
 * 2000 ms; fillAfter keeps it invisible until SplashFadeListener removes it.
 */
package com.melrovex.lingshijia.function.first;

import android.view.animation.AlphaAnimation;

// Fades out the splash view
class SplashFadeRunnable implements Runnable {

    final HomeView homeView;

    SplashFadeRunnable(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new SplashFadeListener(this));
        homeView.splashView.startAnimation(animation);
    }

}
