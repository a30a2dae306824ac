/*
 * Handles the claim button: it hides the PrizeDialog first, then shows a short toast using the
 * dialog's context. It never calls the dialog's PrizeDialogListener.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;
import android.widget.Toast;

class PrizeClaimListener implements View.OnClickListener {

    final PrizeDialog dialog;

    PrizeClaimListener(PrizeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
        Toast.makeText(dialog.getContext(), "奖品领取成功！", Toast.LENGTH_SHORT).show();
    }
}
