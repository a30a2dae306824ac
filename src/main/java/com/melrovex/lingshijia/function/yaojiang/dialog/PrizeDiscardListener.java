/*
 * Handles the discard button: it hides the PrizeDialog first, then calls its listener's onDiscard
 * only when one has been set, so the callback sees the panel already hidden.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class PrizeDiscardListener implements View.OnClickListener {

    final PrizeDialog dialog;

    PrizeDiscardListener(PrizeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
        if (dialog.listener != null) {
            dialog.listener.onDiscard();
        }
    }
}
