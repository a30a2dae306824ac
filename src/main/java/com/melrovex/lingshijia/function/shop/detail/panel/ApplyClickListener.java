/*
 * Handles taps on the shop detail panel's apply control: signed-out users go to the login page,
 * and signed-in users go to a web page that carries their user token.
 */
package com.melrovex.lingshijia.function.shop.detail.panel;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

class ApplyClickListener implements View.OnClickListener{

	/**
	 * Panel that created this listener; it is stored but not read in onClick.
	 */
	final ShopDetailPanel owner;

	ApplyClickListener(ShopDetailPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
    	//if not logged in, open login page
    	//else open MPage with apply url

    	if(!UserManager.isLoggedIn()){
    		//open login page
    		PageManager.getSharedInstance().openPage("LoginPage",true,null);
    	}
    	else{
    		//open apply page
    		ProductPayload payload = new ProductPayload();
    		// The payload's name field carries the page address, with the current user's token
    		// appended as a query parameter.
    		payload.name = "https://m.snackshop.example/activity/apply_guide.html?token=" + UserManager.getCurrentUser().userToken;
    		// value holds a fixed label sent along with the address.
    		payload.value = "申请成为校园店长";
    		Bundle bundle = new Bundle();
    		// The payload reaches MPage as a JSON string under the "info" key.
    		bundle.putString("info",payload.toJsonString());

    		PageManager.getSharedInstance().openPage("MPage",true,bundle);
    	}
	}
}
