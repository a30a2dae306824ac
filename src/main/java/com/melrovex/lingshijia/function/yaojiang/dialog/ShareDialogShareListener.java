/*
 * Handles the share button: it hides the ShareDialog, which sends shakeNow true, then sends a
 * separate startShare message to YaojiangPage. The dialog's ShareDialogListener is not called on
 * this path.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

class ShareDialogShareListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareDialogShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();

        HashMap<String, Object> message = new HashMap<String, Object>();
        message.put("startShare", true);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", message);
    }
}
