package com.melrovex.lingshijia.function.order.create;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class OrderBackListener implements TitleBar.NavigationBarBackListener {

	final CreateOrderView owner;

	OrderBackListener(CreateOrderView owner) {
		this.owner = owner;
	}

	@Override
	public void onBackClick(View backButton) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
