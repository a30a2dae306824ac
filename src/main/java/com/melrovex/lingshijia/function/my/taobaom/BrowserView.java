package com.melrovex.lingshijia.function.my.taobaom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.ConfiguredWebView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class BrowserView extends LifecycleRelativeLayout implements
		TitleBar.NavigationBarBackListener {

	private TitleBar titleBar = null;
	private ConfiguredWebView webView = null;
	private LoadingDialog loader = null;

	private String pageTag = null;
	private int pageId = 0;
	private TitleAndUrlInfo info = null;
	private String refUrl = "";
	// The page now loading: set on the UI thread, read by the bridge, whose calls come on another thread.
	private volatile String pageUrl = null;

	@SuppressLint("AddJavascriptInterface")
	public BrowserView(Context context, String pageTag0, int pageId0) {
		super(context);

		pageTag = pageTag0;
		pageId = pageId0;

		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(this);
		addView(titleBar);

		webView = new ConfiguredWebView(getContext());
		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, AppConstants.NONE_ID);
		webViewLayoutParams.topMargin = ScreenUtils.scaleToScreen(88);
		webView.setLayoutParams(webViewLayoutParams);
		addView(webView);
		webView.addJavascriptInterface(new JsBridge(), "ttsExtentionObj");
		webView.setWebViewClient(new BrowserWebViewClient());
		webView.setWebChromeClient(new BrowserChromeClient());

		loader = new LoadingDialog(getContext());
	}

	@Override
	public void setInfo(Object info0) {
		if (info0 == null) {
			return;
		}

		super.setInfo(info0);

		info = (TitleAndUrlInfo) info0;
		titleBar.setTitle(info.title);
		webView.loadUrl(info.url);
	}

	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return false;
	}

	public boolean goForward() {
		if (webView.canGoForward()) {
			webView.goForward();
			return true;
		}

		return false;
	}

	@Override
	public void onBackClick(View backButton) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	private class BrowserWebViewClient extends WebViewClient {

		public BrowserWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (refUrl == null || !refUrl.equals(url)) {
				if (refUrl == null && info != null) {
					refUrl = info.url;
				}

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("dclogUrl", true);
				try {
					params.put("refurl", URLEncoder.encode(refUrl, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					params.put("url", URLEncoder.encode(url, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId,
						params);

				refUrl = url;
			}

			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageUrl = url;

			loader.showIn(BrowserView.this);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			loader.hide2();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			if (failingUrl != null && failingUrl.equals(view.getUrl())) {
				loader.hide2();
			}
		}
	}

	private class BrowserChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// Inject the plugin script into the loaded page once
				webView.loadUrl("javascript:(function(){"
						+ "var body = document.getElementsByTagName(\"body\")[0];"
						+ "var js=document.createElement(\"script\");"
						+ "js.id=\"J---TK-load\";"
						+ "js.type=\"text/javascript\";"
						+ "js.charset=\"utf-8\";"
						+ "js.async= true;"
						+ "js.src=\"http://203.0.113.10/browser-static/m-plugin/m-plug.js?t=\"+ "
						+ "new Date().getTime();" + "js.setAttribute(\"data-id\",\"0003\");"
						+ "if(!document.getElementById(\"J---TK-load\")){body.appendChild(js);}"
						+ "}())");

				loader.hide2();
			}
		}
	}

	// Called from the page's script; each call reports an event to the owning page
	private class JsBridge {

		public JsBridge() {
		}

		@JavascriptInterface
		public void onBuyClick(String targetid) {
			if (webView != null) {

			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dclogClickBuyButton", true);
			try {
				params.put("refurl", URLEncoder.encode(refUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				params.put("url",
						URLEncoder.encode(pageUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("targetid", targetid);
			PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId, params);
		}

		@JavascriptInterface
		public void onAddShopClick(String targetid) {
			if (webView != null) {

			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dclogClickAddShopButton", true);
			try {
				params.put("refurl", URLEncoder.encode(refUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				params.put("url",
						URLEncoder.encode(pageUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("targetid", targetid);
			PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId, params);
		}

		@JavascriptInterface
		public void onAddCollectClick(String targetid) {
			if (webView != null) {

			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dclogClickAddCollectButton", true);
			try {
				params.put("refurl", URLEncoder.encode(refUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				params.put("url",
						URLEncoder.encode(pageUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("targetid", targetid);
			PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId, params);
		}

		@JavascriptInterface
		public void onShoppingInfo(String tbid, String giftNum) {
			if (webView != null) {

			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dclogShoppingInfo", true);
			params.put("tbid", tbid);
			params.put("siteusenick", giftNum);
			try {
				params.put("url",
						URLEncoder.encode(pageUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId, params);
		}

		@JavascriptInterface
		public void onOrderInfo(String tbid, String orderNum) {
			if (webView != null) {

			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("dclogOrderInfo", true);
			params.put("tbid", tbid);
			params.put("siteusenick", orderNum);
			try {
				params.put("url",
						URLEncoder.encode(pageUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			PageManager.getSharedInstance().dispatchParamsById(pageTag, pageId, params);
		}
	}
}
