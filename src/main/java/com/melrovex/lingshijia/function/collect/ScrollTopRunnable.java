/*
 * Posted by ScrollTopClickListener after the jump to the top, it hides the scroll-to-top button
 * once it runs on the UI thread.
 */
package com.melrovex.lingshijia.function.collect;

import android.view.View;

class ScrollTopRunnable implements Runnable {
    final ScrollTopClickListener listener;

    ScrollTopRunnable(ScrollTopClickListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void run() {
        this.listener.collectView.scrollTopButton.setVisibility(View.GONE);
    }
}
