/*
 * Hosts the logistics detail view as a page. onCreate builds the view, gives it the "OrderId"
 * string from the intent extras and sets it as the content. Resume, pause and destroy are passed
 * on to the view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.wuliu.detail;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class WuLiuDetailPage extends Page{
	private WuLiuDetailView detailView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailView = new WuLiuDetailView(this);
		Bundle bundle = getIntent().getExtras();
		// The order id set here is the one interceptDisplay later puts into the tracking request.
		detailView.setOrderId(bundle.getString("OrderId"));
		setContentView(detailView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		detailView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		detailView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		detailView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		
	}	
}
