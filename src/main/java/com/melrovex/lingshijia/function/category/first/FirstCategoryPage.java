/*
 * Hosts a FirstCategoryContentView as the page content and passes on the page lifecycle: resume
 * displays the view, pause hides it, and destroy tears it down. Back closes the top page through
 * the shared PageManager.
 */
package com.melrovex.lingshijia.function.category.first;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 一级分类页面
 */
public class FirstCategoryPage extends Page {
	/** 页面内容 */
	private FirstCategoryContentView contentView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = new FirstCategoryContentView(this);
		setContentView(contentView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view's own teardown runs after the page's super.onDestroy has finished.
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
		if (params != null && params.containsKey("UpdateUserLoginState")) {
			if ((Boolean) params.get("UpdateUserLoginState")) {
			}
		}
	}
}
