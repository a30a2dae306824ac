/*
 * Back-button handler for the school picker's title bar. It closes the top page through
 * PageManager and never reads its owner reference.
 */
package com.melrovex.lingshijia.function.school.select;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar.NavigationBarBackListener;

class SelectSchoolBackListener implements NavigationBarBackListener {
	
	final SelectSchoolView owner;
	
	SelectSchoolBackListener(SelectSchoolView owner) {
		this.owner = owner;
	}

	@Override
	public void onBackClick(View v) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
