/*
 * Handles clicks on RulesDialog's corner area; it only calls hide2, which also sends shakeNow
 * true.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class RulesDialogListener implements View.OnClickListener {

    final RulesDialog dialog;

    RulesDialogListener(RulesDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
    }
}
