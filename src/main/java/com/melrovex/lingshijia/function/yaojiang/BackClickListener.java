/*
 * Handles the title bar's back arrow by finishing the top page through PageManager, the same step
 * YaojiangPage takes in onBackPressed; the owner is unused here.
 */
package com.melrovex.lingshijia.function.yaojiang;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {

	final YaojiangView owner;
	
	BackClickListener(YaojiangView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBackClick(View source) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

}
