/*
 * Handles clicks on NoChanceView; it calls hide2, which sets the image GONE and sends shakeNow
 * true.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class NoChanceListener implements View.OnClickListener {

    final NoChanceView dialog;

    NoChanceListener(NoChanceView dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide2();
    }
}
