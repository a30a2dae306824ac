/*
 * Shows the second-level categories under one category. It reads a title, a category id and an
 * import flag from the Intent extras, builds an f view and makes it the content, then forwards
 * destroy, resume and pause to that view after super. Back presses go to c.b().e().
 */
package com.melrovex.lingshijia.function.category;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

/**
 * 页面：商品二级分类 <br/><br/>
 *
 */
public class SecondCategoryPage extends Page {

	private f view = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The title key here is SecondCategoryTitle, not the CategoryTitle key ProductsPage reads,
		// so a caller must use this exact key; the extras must not be null.
		String title = bundle.getString("SecondCategoryTitle");
		String categoryId = bundle.getString("CategoryId");
		boolean isImport = bundle.getBoolean("isImport");
		view = new f(SecondCategoryPage.this, title, categoryId, isImport);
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
