/*
 * Handles the title-bar back button on the my-orders screen by closing the top page through
 * PageManager.
 */
package com.melrovex.lingshijia.function.order.my;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {

	final MyOrderContentView page;
	
	BackClickListener(MyOrderContentView page) {
		this.page = page;
	}

	@Override
	public void onBackClick(View v) {

		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
