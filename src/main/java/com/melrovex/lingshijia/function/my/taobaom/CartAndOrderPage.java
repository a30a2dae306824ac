package com.melrovex.lingshijia.function.my.taobaom;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.net.URL;
import java.util.HashMap;

public class CartAndOrderPage extends Page {

	private BrowserView browserView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		browserView = new BrowserView(this, getPageTag(), getPageId());
		Bundle bundle = getIntent().getExtras();
		TitleAndUrlInfo info = bundle.getParcelable("browserInfo");
		if (info != null) {
			browserView.setInfo(info);

		}
		setContentView(browserView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		browserView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();

		browserView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();

		browserView.hide2();
	}

	@Override
	public void onBackPressed() {
		if (!browserView.goBack()) {

			PageManager.getSharedInstance().finishTopAutoPage();
		}
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		if (params == null) {
			return;
		}

		if (params.containsKey("dclogUrl")) {

		} else if (params.containsKey("dclogClickBuyButton")) {

		} else if (params.containsKey("dclogClickAddShopButton")) {

		} else if (params.containsKey("dclogClickAddCollectButton")) {

		} else if (params.containsKey("dclogShoppingInfo")) {

		} else if (params.containsKey("dclogOrderInfo")) {

		}
	}

	private String extractHost(String url) {
		String host = "";
		try {
			URL aURL = new URL(url);
			host = aURL.getHost();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return host;
	}
}
