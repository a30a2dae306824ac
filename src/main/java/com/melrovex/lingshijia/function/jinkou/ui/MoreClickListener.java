/*
 * Handler for a section's more button. It records a statistics event with no extra data and then
 * opens JinkouPage through PageManager, passing true and no parameters.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

class MoreClickListener implements TitleBar.OnMoreClickListener {
    final ProductSectionView productSection;

    MoreClickListener(ProductSectionView productSection) {
        this.productSection = productSection;
    }

    @Override
    public void onMoreClicked() {
        StatisticsReporter.getSharedInstance().addStatistics("v20_sy_sanzhuang_more", null, false);
        PageManager.getSharedInstance().openPage("JinkouPage", true, null);
    }
}
