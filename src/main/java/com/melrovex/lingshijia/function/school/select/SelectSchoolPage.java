/*
 * Hosts the school picker view and passes it the latitude and longitude from the intent extras.
 * Resume, pause and destroy are forwarded to the view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.school.select;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class SelectSchoolPage extends Page {

	private SelectSchoolView selectView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = this.getIntent().getExtras();

		selectView = new SelectSchoolView(this);
		// A missing key gives 0, which SelectSchoolView treats as having no location.
		selectView.setLocation(b.getDouble("Latitude", 0), b.getDouble("Longitude", 0));
		this.setContentView(selectView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		selectView.destroy2();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		selectView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		selectView.hide2();
	}

	@Override
	public void onBackPressed() {
		// Back closes the page through PageManager rather than the default Activity handling.
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> jsonObject) {
	}
}
