/*
 * Toggles the favorite state of the bound product when clicked. A like value of 0 makes the detail
 * view add the favorite and logs a click statistic; any other value makes it remove the favorite.
 * Clicks before any info is bound do nothing.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

class CollectClickListener implements View.OnClickListener
{
    final ProductDetailView detailView;

    CollectClickListener(ProductDetailView view)
    {
        this.detailView = view;
    }

    @Override
    public void onClick(View v)
    {
        if(detailView.productInfo != null)
        {
            if(detailView.productInfo.like == 0)
            {
                detailView.addToFavorites();
                StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_item_collect_click", null, false);
            }
            else
            {
                detailView.removeFromFavorites();
            }
        }
    }
}
