/*
 * Builds the first-level category page through the static factory, which tags the page, uses its
 * hash code as the page id, marks it for manual view creation and builds the b_2 view at once.
 * This lets getManualView hand that view back later. The lifecycle overrides only forward to Page.
 */
package com.melrovex.lingshijia.function.category;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.Page;

import java.util.HashMap;

/**
 * 页面：商品一级分类 <br/><br/>
 *
 */
public class FirstCategoryPage extends Page {

	/**
	 * Stays null until createManualView runs, and getManualView returns whatever is here, so a
	 * call before that yields null.
	 */
	private b_2 view = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * 重写此方法以接收启动本页面时传递过来的参数<br/>
	 */
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		if(params != null){
			// 用户登录状态更新的消息
			if(params.containsKey("UpdateUserLoginState") && (Boolean)params.get("UpdateUserLoginState")){

			}
		}
	}

	/**
	 * 重写此方法以返回自定义的View<br/>
	 */
	@Override
	public View getManualView() {
		return view;
	}

	/**
	 * 重写此方法以创建自定义的View<br/>
	 */
	@Override
	public void createManualView() {
		view = new b_2(com.melrovex.support.b.a_2.a().c());
	}

	/**
	 * 静态创建函数，禁止改动<br/>
	 * @param params
	 * @return
	 */
	public static Page createPage(HashMap<String, Object> params){
		Page result = new FirstCategoryPage();

		// 页面基本属性，不要修改
		result.setPageTag("FirstCategoryPage");
		// The id is the identity hash of this new instance, so pages from separate calls normally
		// differ, though hash codes are not guaranteed unique.
		result.setPageId(result.hashCode());

		// 页面扩展属性
		result.setCreateManual(true); // 是否手动控制View创建
		// Runs after setCreateManual(true), so every page returned by this factory already holds a
		// non-null view.
		result.createManualView();
		
		return result;
	}
}
