/*
 * Posted by ProductListView's scroll listener. When it runs, it reports
 * findFirstCompletelyVisibleItemPosition to the list's ScrollPositionListener, and it skips the
 * report if either that listener or the layout manager is null.
 */
package com.melrovex.lingshijia.function.shop.detail.productlist;

// ==============================================================
// 回调当前第一个完全可见项的下标
// ==============================================================
class ScrollCheckRunnable implements Runnable
{
	final ProductListView.ScrollListener listener;

	ScrollCheckRunnable ( ProductListView.ScrollListener listener )
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if ( listener.outer.scrollListener != null
				&&
				listener.outer.layoutManager != null )
		{
			listener.outer.scrollListener.onPositionChanged
					( listener.outer.layoutManager.findFirstCompletelyVisibleItemPosition () );
		}
	}
}
