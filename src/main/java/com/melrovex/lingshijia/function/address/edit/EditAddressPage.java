/*
 * Hosts the address editor. On create it builds an EditAddressView, loads the address whose id
 * arrives as the "AddressId" intent extra, and shows the view. Lifecycle calls go to the view's
 * display2, hide2 and destroy2, and back press finishes the top page.
 */
package com.melrovex.lingshijia.function.address.edit;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class EditAddressPage extends Page {
	private EditAddressView editView = null;	

	@Override
	public void onCreate(Bundle savedInstanceState) {				
		super.onCreate(savedInstanceState);
		
		editView = new EditAddressView(this);
		Bundle bundle = this.getIntent().getExtras();	
		// Bundle.getLong returns 0 when the key is absent, and an id with no stored match leaves
		// the form blank.
		editView.setAddressInfoById(bundle.getLong("AddressId"));
		setContentView(editView);		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		editView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		editView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		editView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();	
	} 

	@Override
	public void onReceivePageParams(HashMap<String, Object> objects) {
	}
}
