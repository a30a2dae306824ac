/*
 * Starts a reload on a pull-to-refresh gesture, setting requestType to 1 first so the response
 * resets the pull header.
 */
package com.melrovex.lingshijia.function.category.first;

import android.view.View;

import com.melrovex.support.paging.PullToRefreshLayout;

class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
	
	final FirstCategoryContentView owner;
	
	RefreshListener(final FirstCategoryContentView view){
		owner = view;
	}
	
	@Override
	public void onRefresh(View view) {
		owner.requestType = 1;
		owner.getPageDataRequest();
	}
}
