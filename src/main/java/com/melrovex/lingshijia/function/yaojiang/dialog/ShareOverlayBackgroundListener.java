/*
 * Handles clicks on the overlay itself: a tap on the dimmed area outside the rows hides it through
 * hide2.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class ShareOverlayBackgroundListener implements View.OnClickListener {

    final ShareOverlay dialog;

    ShareOverlayBackgroundListener(ShareOverlay dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
    }
}
