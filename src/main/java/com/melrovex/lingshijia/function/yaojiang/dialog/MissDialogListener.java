/*
 * Handles clicks on MissDialog's bottom strip; it only calls hide2, which also sends shakeNow
 * true.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class MissDialogListener implements View.OnClickListener {

    final MissDialog dialog;

    MissDialogListener(MissDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
    }
}
