/*
 * Handles a tap on the seckill card by opening MiaoShaPage without data and recording the click as
 * a statistics event.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

class SeckillCardClickListener implements View.OnClickListener {
    SeckillCardClickListener(SeckillProductCard banner) {
        this.banner = banner;
    }

    public void onClick(View view) {
        PageManager.getSharedInstance().openPage("MiaoShaPage", false, null);
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_4_sy_miaosha_click", null, false);
    }

    final SeckillProductCard banner;
}
