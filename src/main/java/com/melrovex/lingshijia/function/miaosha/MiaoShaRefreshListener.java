package com.melrovex.lingshijia.function.miaosha;

import android.view.View;

import com.melrovex.support.paging.PullToRefreshLayout;

class MiaoShaRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
	final MiaoShaView view;
	
	MiaoShaRefreshListener(MiaoShaView view)
	{
		this.view = view;
	}
	
	@Override
	public void onRefresh(View refreshView) 
	{
		// Reloads the current tab; onRequestFinished calls resetHeader whatever the outcome.
		view.getDataRequest();
	}
}
