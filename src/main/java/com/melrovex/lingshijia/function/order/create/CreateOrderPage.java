package com.melrovex.lingshijia.function.order.create;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CreateOrderPage extends Page {

	private CreateOrderView createOrderView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createOrderView = new CreateOrderView(this);
		setContentView(createOrderView);

		Bundle paras = getIntent().getExtras();
		if (paras == null) {
			return;
		}

		String jsonString = paras.getString("productInfo");
		if (jsonString == null) {
			return;
		}

		createOrderView.setInfo(jsonString);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		createOrderView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();

		createOrderView.display2();

		if (isReceivedBroadcastMessage(8)) {

			createOrderView.refreshAddress();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		createOrderView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
	}
}
