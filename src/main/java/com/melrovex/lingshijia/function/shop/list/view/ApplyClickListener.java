/*
 * Sends a tap on the apply button to the login page when no user is logged in. Otherwise it opens
 * "MPage" with a JSON payload holding a title and a web address that carries the current user's
 * token.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

class ApplyClickListener implements View.OnClickListener{
	
	final ApplyView owner;

	ApplyClickListener(ApplyView p){
		
		this.owner = p;
		
	}
	@Override
	public void onClick(View v) {
		
		if(!UserManager.isLoggedIn()){
			
			PageManager.getSharedInstance().openPage("LoginPage",true,null);
		
		}else{
			
			ProductPayload p = new ProductPayload();
			p.name = "https://m.campus-shop.example/activity/m-agent.html?apk=app&token="+UserManager.getCurrentUser().userToken;
			p.value = "申请成为校园店长";
			
			Bundle b = new Bundle();
			// The page gets the payload as one JSON string under the "info" key, the same key
			// MenuItemClickListener uses for "MPage".
			b.putString("info", p.toJsonString());
			
			PageManager.getSharedInstance().openPage("MPage",true,b);
		}
		
		
	}

}
