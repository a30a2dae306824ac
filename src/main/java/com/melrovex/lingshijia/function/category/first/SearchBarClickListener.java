/*
 * Opens the page named TextSearchPage through the shared PageManager whenever the search bar's
 * text field is touched, instead of letting the field take input.
 */
package com.melrovex.lingshijia.function.category.first;

import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.lingshijia.page.PageManager;

class SearchBarClickListener implements SearchBarView.EditTouchListener {
	
	final FirstCategoryContentView owner;
	
	SearchBarClickListener(final FirstCategoryContentView page){
		owner = page;
	}
	
	@Override
	public void onTouched() {
		PageManager.getSharedInstance().openPage("TextSearchPage", false,null);
	}

}
