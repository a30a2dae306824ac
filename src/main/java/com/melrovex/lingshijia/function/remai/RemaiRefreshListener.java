/*
 * Pull-to-refresh handler that drives RemaiView's paging. A header pull restarts from page 0, and
 * a footer pull asks for the next page until pageCount is reached.
 */
package com.melrovex.lingshijia.function.remai;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class RemaiRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
	
	final RemaiView remaiView;
	
	RemaiRefreshListener(RemaiView remaiView)
	{
		this.remaiView=remaiView;
	}

	@Override
	public void onHeaderRefresh(View refreshView)
	{
		remaiView.pageIndex=0;
		remaiView.pageCount=1;
		remaiView.requestProducts();
	}

	@Override
	public void onFooterRefresh(View refreshView)
	{
		// The index is advanced first and undone if it passes the last page. For example,
		// pageIndex 2 with pageCount 3 becomes 3, fails the bound, returns to 2, and only the
		// footer is reset.
		remaiView.pageIndex++;
		if(remaiView.pageIndex>=remaiView.pageCount)
		{
			remaiView.pageIndex--;
			remaiView.refreshLayout.resetAll();
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", Toast.LENGTH_SHORT).show();
		}
		else
			remaiView.requestProducts();
	}
}
