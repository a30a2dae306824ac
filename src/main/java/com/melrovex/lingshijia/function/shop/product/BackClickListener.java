/*
 * Handles the title bar's back tap by closing the top page through the shared PageManager, the
 * same call ProductDetailPage makes for the back key.
 */
package com.melrovex.lingshijia.function.shop.product;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * 返回按钮点击时间监听
 */
class BackClickListener implements TitleBar.NavigationBarBackListener {
	/**
	 * 相关的外部视图
	 */
	final ProductDetailView view;
	
	BackClickListener(ProductDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onBackClick(View source) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
