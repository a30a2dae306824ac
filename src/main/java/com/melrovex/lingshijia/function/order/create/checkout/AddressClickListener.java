/*
 * Click handler for OrderAddressView that picks a page by whether an address is loaded:
 * EditAddressPage when the view's addressInfo is null, otherwise MyAddressPage with a PageFrom
 * extra.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class AddressClickListener implements View.OnClickListener {

	final OrderAddressView owner;
	AddressClickListener(OrderAddressView instance){
		owner = instance;
	}
	@Override
	public void onClick(View v) {
		
		if(owner.addressInfo == null){
			PageManager.getSharedInstance().openPage("EditAddressPage",false,null);
		}else{
			Bundle data = new Bundle();
			data.putInt("PageFrom", 2);
			PageManager.getSharedInstance().openPage("MyAddressPage",false,data);
		}
	}

}
