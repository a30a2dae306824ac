/*
 * Shows the products of one category. onCreate reads a title, an id and two flags from the
 * launching Intent's extras, builds an e view from them and installs it as content. Each later
 * lifecycle callback calls super first and then forwards to that view, and back presses go to
 * c.b().e() instead of the default handling.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

/**
 * 页面：某分类下的商品 <br/><br/>
 *
 */
public class ProductsPage extends Page {

	private e productsView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the Intent to carry extras, since getExtras() is dereferenced directly; a
		// missing string key reads as null and a missing boolean key as false.
		String categoryTitle = bundle.getString("CategoryTitle");
		String categoryId = bundle.getString("CategoryId");
		boolean isRecom = bundle.getBoolean("isRecom");
		boolean isImport = bundle.getBoolean("isImport");
		productsView = new e(this, categoryTitle, categoryId, isRecom, isImport);
		setContentView(productsView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// productsView is only assigned in onCreate, so these forwards depend on onCreate having
		// run.
		productsView.u_();
	}

	@Override
	public void onResume() {
		super.onResume();
		productsView.w_();
	}

	@Override
	public void onPause() {
		super.onPause();
		productsView.c();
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
