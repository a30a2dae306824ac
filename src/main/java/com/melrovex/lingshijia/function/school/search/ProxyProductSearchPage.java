/*
 * Hosts the search result screen as a page. It creates one SearchResultView, forwards resume,
 * pause and destroy to its display2, hide2 and destroy2, and closes the top page through
 * PageManager on back. Incoming page params are ignored.
 */
package com.melrovex.lingshijia.function.school.search;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ProxyProductSearchPage extends Page{

	private SearchResultView contentView=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView=new SearchResultView(this);
		setContentView(contentView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		contentView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		contentView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		contentView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {

	}

}
