/*
 * Hosts the about-us screen as a Page. It builds an AboutUsView on create and forwards resume,
 * pause and destroy to the view's display2, hide2 and destroy2. Back press finishes the top page
 * through PageManager, and incoming page params are ignored.
 */
package com.melrovex.lingshijia.function.aboutus;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class AboutUsPage extends Page {
	private AboutUsView aboutView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aboutView = new AboutUsView(this);
		setContentView(aboutView);	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		aboutView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		aboutView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		aboutView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();			
	} 
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> objects) {
	}
}
