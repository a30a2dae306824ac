/*
 * When the splash fade-out ends, hides the HomeView's splash view and removes it from the
 * HomeView, reaching both through the SplashFadeRunnable that started the animation. Start and
 * repeat events are ignored.
 */
package com.melrovex.lingshijia.function.first;

import android.view.animation.Animation;

class SplashFadeListener implements Animation.AnimationListener {

    final SplashFadeRunnable runnable;

    SplashFadeListener(SplashFadeRunnable fadeRunnable) {
        this.runnable = fadeRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.homeView.splashView.hide2();
        runnable.homeView.removeView(runnable.homeView.splashView);
    }

}
