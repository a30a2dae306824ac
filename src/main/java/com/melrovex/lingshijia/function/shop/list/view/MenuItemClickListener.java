/*
 * Opens a page for a tapped menu entry, chosen by its type. Type 1 opens the product shop list for
 * the entry's product id, and type 2 opens "MPage" with a JSON payload of link and title. Any
 * other type, or no bound info, does nothing.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

class MenuItemClickListener implements View.OnClickListener{
	
	final MenuItem owner;
	
	MenuItemClickListener(MenuItem item){
		
		owner = item;
		
	}

	@Override
	public void onClick(View v) {
		
		if(owner.info != null){
			
			if(owner.info.getType() == 1){
				
				Bundle bundle = new Bundle();
				bundle.putString("productId", owner.info.getProductId());
				PageManager.getSharedInstance().openPage("ProductShopListPage", true, bundle);
				
			}else if(owner.info.getType() == 2){
				
				ProductPayload p = new ProductPayload();
				p.name = owner.info.getLink();
				
				// A link naming apply_school_shop.html needs a logged-in user. Without one, the
				// login page opens and nothing else happens; with one, the link is replaced by a
				// different page address carrying the user's token.
				if(p.name != null && p.name.contains("apply_school_shop.html")){
				
					if(!UserManager.isLoggedIn()){
						
						PageManager.getSharedInstance().openPage("LoginPage",true,null);
						return;
					
					}else{
						
						p.name = "https://m.campus-shop.example/activity/apply_guide.html?token="+UserManager.getCurrentUser().userToken;
						
					}
				
				}
				
				p.value = owner.info.getTitle();
				
				Bundle bundle = new Bundle();
				bundle.putString("info",p.toJsonString());
				PageManager.getSharedInstance().openPage("MPage", true, bundle);				
				
			}
			
		}
		
	}
	
}
