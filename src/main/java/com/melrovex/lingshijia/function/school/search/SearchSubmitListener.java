/*
 * Handles search bar events. A null or empty keyword only shows a prompt; otherwise the keyword is
 * stored and a fresh search from page 0 starts. Back closes the top page.
 */
package com.melrovex.lingshijia.function.school.search;

import android.widget.Toast;

import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.lingshijia.page.PageManager;

class SearchSubmitListener implements SearchBarView.SearchListener{

	final SearchResultView contentView;
	
	SearchSubmitListener(SearchResultView contentView){
		this.contentView=contentView;
	}
	
	@Override
	public void onSearch(String keywords) {
		if(keywords==null || keywords.equals("")){
			Toast.makeText(contentView.getContext(), "请输入关键词~~", Toast.LENGTH_SHORT).show();
		}else{
			contentView.keyword=keywords;
			// Resetting pageCount to 1 blocks load-more until the new search's first page reports
			// its count.
			contentView.pageNum=0;
			contentView.pageCount=1;
			contentView.requestProducts();
		}
	}

	@Override
	public void onBackClicked() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

}
