/*
 * Handles a tap on the overlay's tip image. It hides the overlay and clears the first-display
 * preference that matches the panel's type (0 for home, 1 for school), so showPanel will not show
 * that tip again; any other type only hides the overlay.
 */
package com.melrovex.lingshijia.function.first;

import android.view.View;

import com.melrovex.support.device.AppPreferences;

class OverlayButtonListener implements View.OnClickListener
{
    final OverlayPanel panel;
    
    OverlayButtonListener(final OverlayPanel overlayPanel) {
        this.panel = overlayPanel;
    }
    
    @Override
    public void onClick(final View view) {
        panel.hide2();
        // panelType holds the type from the last showPanel call that actually displayed a tip.
        if(panel.panelType == 0) {
            AppPreferences.getSharedInstance().setFirstDisplayHomeTab(false);
        }
        else if(panel.panelType == 1) {
            AppPreferences.getSharedInstance().setFirstDisplaySchoolTab(false);
        }
    }
}
