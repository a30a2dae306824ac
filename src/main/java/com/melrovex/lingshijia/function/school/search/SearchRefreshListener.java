/*
 * Turns pull-to-refresh gestures into search requests. Refresh restarts at page 0, and load-more
 * advances pageNum only while it stays below pageCount.
 */
package com.melrovex.lingshijia.function.school.search;

import android.view.View;

import com.melrovex.support.paging.PullToRefreshLayout;

class SearchRefreshListener implements PullToRefreshLayout.OnRefreshListener{

	final SearchResultView contentView;
	
	SearchRefreshListener(SearchResultView contentView){
		this.contentView=contentView;
	}
	
	@Override
	public void onRefresh(View view) {
		contentView.pageNum=0;
		contentView.pageCount=1;
		contentView.requestProducts();
	}

	@Override
	public void onLoadMore(View view) {
		++contentView.pageNum;
		// With pageCount 3 and pageNum 2, the increment gives 3, so pageNum is rolled back and
		// only the footer is reset.
		if(contentView.pageNum>=contentView.pageCount){
			--contentView.pageNum;
			contentView.refreshLayout.resetFooter();
		}else{
			contentView.requestProducts();
		}
	}

}
