/*
 * Clears the searched code before reloading on pull to refresh, so the new request goes out with
 * the token only.
 */
package com.melrovex.lingshijia.function.coupon;

import android.view.View;

import com.melrovex.support.paging.PullToRefreshLayout;

class RefreshListener implements PullToRefreshLayout.OnRefreshListener
{
    final CouponView view;
    RefreshListener(CouponView view)
    {
        this.view = view;
    }
	@Override
	public void onRefresh(View pullToRefreshView) 
	{
		view.couponCode = null;
		view.getDataRequest();
	}
}
