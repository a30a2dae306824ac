/*
 * Hosts ShopDetailView, built with this page's tag and id. The school name, shop id and second-tab
 * flag are read from the extras before onResume calls display2. Lifecycle calls are forwarded to
 * the view. onReceivePageParams handles "refreshInfo" by reloading the shop, and "startIMList" by
 * opening login or a private chat.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.os.Bundle;

import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

public class ShopDetailPage extends Page {

	ShopDetailView detailView = null;
	private boolean visible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailView = new ShopDetailView(this, this.getPageTag(), this.getPageId());
		this.setContentView(detailView);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String schoolName = bundle.getString("schoolName");
			detailView.setSchoolName(schoolName);
			
			String shopId = bundle.getString("shopId");
			// Without a shop id the view never stores one, so its interceptDisplay sends no
			// request. The second-tab flag is read only when an id is present.
			if (shopId != null) {
				detailView.setInfo(shopId);
				// getBoolean returns false when the key is missing.
				Boolean displaySecondTab = bundle.getBoolean("displaySecondTab");
				detailView.setDisplaySecondTab(displaySecondTab);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		detailView.destroy2();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.detailView.display2();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.detailView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> jsonObject) {
		if (jsonObject != null) {
			// When both keys arrive together, only "refreshInfo" is handled.
			if (jsonObject.containsKey("refreshInfo")) {
				if (detailView != null)
					detailView.refresh();
			} else if (jsonObject.containsKey("startIMList")) {
				// Users who are not logged in get the login page instead of the chat.
				if (!UserManager.isLoggedIn()) {
					PageManager.getSharedInstance().openPage("LoginPage", true, null);
				} else {
					// The user id is set only after a successful shop response, so a click before
					// that does nothing.
					if (detailView.getUserId() != null)
						ImManager.getInstance().openPrivateChat(this, detailView.getUserId(), "", new ShopDetailChatCallback(this));
				}
			}
		}
	}
}
