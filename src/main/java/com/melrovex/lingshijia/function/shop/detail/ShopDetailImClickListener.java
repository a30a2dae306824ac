/*
 * Handles the title bar's right button. It sends a "startIMList" flag through PageManager to the
 * page identified by the owner's pageTag and pageId. ShopDetailPage.onReceivePageParams reacts to
 * that key by opening login or the chat.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar.TitleBarRightListener;

import java.util.HashMap;

class ShopDetailImClickListener implements TitleBarRightListener {

	final ShopDetailView owner;
	
	ShopDetailImClickListener(ShopDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onRightClick(View v) {
		HashMap<String, Object> dic = new HashMap<String, Object>();
		dic.put("startIMList", true);
		PageManager.getSharedInstance().dispatchParamsById(owner.pageTag, owner.pageId, dic);
	}
}
