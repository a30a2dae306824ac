/*
 * Handles the cancel button: it hides the ShareDialog, then calls the listener's onCancel only
 * when one has been set.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareDialogCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
