/*
 * Handles the share row: it hides the overlay, which sends shakeNow true, then sends a share
 * message to YaojiangPage. The key is share, not the startShare that ShareDialog's share button
 * sends.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

class ShareOverlayMomentsListener implements View.OnClickListener {

    final ShareOverlay dialog;

    ShareOverlayMomentsListener(ShareOverlay dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();

        HashMap<String, Object> message = new HashMap<String, Object>();
        message.put("share", true);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", message);
    }
}
