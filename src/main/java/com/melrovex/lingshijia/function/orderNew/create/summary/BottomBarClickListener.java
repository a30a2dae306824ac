/*
 * Handles taps on the confirm button: when the bottom bar is enabled, it records a statistics
 * event and passes the tap to the bar's listener if one is set. A disabled bar ignores the tap
 * completely.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

class BottomBarClickListener implements View.OnClickListener {

    final OrderBottomBar bottomBar;

    BottomBarClickListener(OrderBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        if (bottomBar.isEnabled()) {
            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_order_confirm_click", null, false);
            if (bottomBar.listener != null) {
                bottomBar.listener.onConfirm();
            }
        }
    }

}
