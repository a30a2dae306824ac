/*
 * Handles the section header's more button. It records a statistic with no parameters, then opens
 * the page registered as TehuiPage through the shared PageManager.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

class MoreClickListener implements TitleBar.OnMoreClickListener {
    final SectionView owner;

    MoreClickListener(SectionView sectionView) {
        owner = sectionView;
    }

    @Override
    public void onMoreClicked() {
        StatisticsReporter.getSharedInstance().addStatistics("v20_sy_mashangqiang_more", null, false);
        PageManager.getSharedInstance().openPage("TehuiPage", true, null);
    }
}
