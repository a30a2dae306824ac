/*
 * Hosts the text search screen. It builds an h view, passes it an optional keyword from the
 * launching extras and shows it, then forwards later lifecycle callbacks to the view and back
 * presses to c.b().e().
 */
package com.melrovex.lingshijia.function.category;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

/**
 * 页面：文字搜索 <br/><br/>
 *
 */
public class TextSearchPage extends Page {

	private h view = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new h(TextSearchPage.this);
		Bundle bundle = getIntent().getExtras();
		// Unlike the other pages in this package, missing extras are tolerated here, and the
		// keyword then arrives as null.
		view.setKeyWord(bundle != null ? bundle.getString("KeyWord") : null);
		setContentView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		view.u_();
	}

	@Override
	public void onResume() {
		super.onResume();
		view.w_();
	}

	@Override
	public void onPause() {
		super.onPause();
		view.c();
	}

	@Override
	public void onBackPressed() {
		c.b().e();
	}

	/**
	 * 重写此方法以接收启动本页面时传递过来的参数<br/>
	 */
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
	}
}
