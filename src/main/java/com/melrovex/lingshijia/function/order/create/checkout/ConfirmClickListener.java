/*
 * Forwards button taps to the bar's OnConfirmListener, only while the bar is enabled and a
 * listener is set.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
    final CheckoutBar bar;

    ConfirmClickListener(CheckoutBar bar) {
        this.bar = bar;
    }

    @Override public void onClick(View view)
    {
        if (bar.isEnabled() && bar.listener != null) bar.listener.onConfirm();
    }
}
