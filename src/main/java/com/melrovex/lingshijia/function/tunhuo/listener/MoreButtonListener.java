/*
 * Reacts to the header's more action by logging a statistic with no extra fields and then opening
 * the page registered as TunhuoPage through the shared PageManager.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

class MoreButtonListener implements HeaderView.OnMoreClickListener {

    final StockpileView owner ;

    MoreButtonListener(StockpileView owner) {
        this.owner = owner ;
    }

    @Override
    public void onMoreClicked() {
        StatisticsReporter.getSharedInstance().addStatistics("v20_sy_tunhuo_more", null, false) ;
        PageManager.getSharedInstance().openPage("TunhuoPage", true, null) ;
    }
}
