/*
 * Gives the dim overlay background a click listener that does nothing. The background still
 * consumes taps, so they never reach the views below and the tip stays open.
 */
package com.melrovex.lingshijia.function.first;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener
{
    final OverlayPanel panel;
    
    OverlayDismissListener(final OverlayPanel overlayPanel) {
        this.panel = overlayPanel;
    }
    
    @Override
    public void onClick(final View view) {
    }
}
