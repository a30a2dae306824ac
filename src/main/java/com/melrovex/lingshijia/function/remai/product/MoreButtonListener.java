/*
 * "More" header handler: logs a statistic with no parameters and opens RemaiPage by name through
 * the page manager.
 */
package com.melrovex.lingshijia.function.remai.product;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

class MoreButtonListener implements HotHeaderView.OnMoreButtonClickedListener
{
	
	final ProductGridView gridView;
	
	MoreButtonListener(ProductGridView view)
	{
		gridView=view;
	}
	
	@Override
	public void onMoreClicked()
	{
		StatisticsReporter.getSharedInstance().addStatistics("v20_sy_danpin_more", null, false);
		PageManager.getSharedInstance().openPage("RemaiPage", true, null);
	}
	
}
