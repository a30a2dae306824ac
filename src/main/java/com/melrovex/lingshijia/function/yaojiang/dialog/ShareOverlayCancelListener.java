/*
 * Handles the cancel row; it only calls hide2, which sets the overlay GONE and sends shakeNow
 * true.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class ShareOverlayCancelListener implements View.OnClickListener {

    final ShareOverlay dialog;

    ShareOverlayCancelListener(ShareOverlay dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
    }
}
