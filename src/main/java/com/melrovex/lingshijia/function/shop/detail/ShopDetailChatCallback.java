/*
 * Runs once the IM connection is ready and opens a private chat with the shop user id read from
 * the page's detail view. This second call passes no callback.
 */
package com.melrovex.lingshijia.function.shop.detail;

import com.melrovex.lingshijia.management.ImManager;

class ShopDetailChatCallback implements ImManager.ConnectedCallback {

	final ShopDetailPage page;

	ShopDetailChatCallback(ShopDetailPage page) {
		this.page = page;
	}

	@Override
	public void onConnected() {
		ImManager.getInstance().openPrivateChat(page, page.detailView.getUserId(), "", null);
	}
}
