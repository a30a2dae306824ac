/*
 * Maps tab clicks to RemaiView's sortType (index+1) and sortOrder, then restarts paging and
 * reloads with the loading dialog shown.
 */
package com.melrovex.lingshijia.function.remai;

import com.melrovex.lingshijia.function.remai.product.HotTabBar;

class RemaiTabListener implements HotTabBar.OnTabItemClickedListener
{
	
	final RemaiView remaiView;
	
	RemaiTabListener(RemaiView view)
	{
		remaiView=view;
	}
	
	@Override
	public void onTabItemClicked(int index)
	{
		// Tabs 0 and 1 ignore repeat clicks and reset the order to 0. For index 2 and up, the
		// order toggles (0 to 1, else to 0) when sortType is already 3; otherwise it starts at 1.
		if(index<2)
		{
			if(remaiView.sortType==index+1)
				return;
			remaiView.sortOrder=0;
			
		}
		else if(remaiView.sortType==3)
		{
			if(remaiView.sortOrder==0)
				remaiView.sortOrder=1;
			else
				remaiView.sortOrder=0;
		}
		else
			remaiView.sortOrder=1;
		remaiView.sortType=index+1;
		remaiView.pageIndex=0;
		remaiView.pageCount=1;
		remaiView.requestProducts();
		remaiView.loadingDialog.showIn(remaiView);
	}
	
}
