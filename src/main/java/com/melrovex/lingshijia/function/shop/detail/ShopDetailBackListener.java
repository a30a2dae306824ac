/*
 * Back-button handler for the shop detail title bar. It closes the top page through PageManager
 * and never reads its owner reference.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar.NavigationBarBackListener;

class ShopDetailBackListener implements NavigationBarBackListener {

	final ShopDetailView owner;
	
	ShopDetailBackListener(ShopDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onBackClick(View v) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
