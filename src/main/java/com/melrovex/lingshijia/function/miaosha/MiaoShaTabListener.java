/*
 * Maps the three tab taps to tabType -1, 0 and 1 on the shared view and then reloads; tapping the
 * tab that is already selected sends no request.
 */
package com.melrovex.lingshijia.function.miaosha;

import com.melrovex.lingshijia.function.miaosha.view.SaleTabBar;

class MiaoShaTabListener implements SaleTabBar.TabClickListener
{
	final MiaoShaView view;
	
	MiaoShaTabListener(MiaoShaView view)
	{
		this.view = view;
	}
	
	@Override
	public void onYesterdayClick() 
	{
		if (view.tabType != -1)
		{
			view.tabType = -1;
			view.getDataRequest();
		}
	}
	
	@Override
	public void onTodayClick() 
	{
		if (view.tabType != 0)
		{
			view.tabType = 0;
			view.getDataRequest();
		}
	}

	@Override
	public void onTomorrowClick() 
	{
		if (view.tabType != 1)
		{
			view.tabType = 1;
			view.getDataRequest();
		}
	}
}
