package com.melrovex.support.paging;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrovex.support.device.DeviceInfo;

/**
 * Pre-configured WebView supporting the basics:
 * - JavaScript
 * - DOM storage
 * - Caching
 * - Database
 */
public class ConfiguredWebView extends WebView {

	public ConfiguredWebView(Context context) {
		super(context);

		// Enable JavaScript
		requestFocus();
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(false);

		// Enable storage and caching, and set defaults
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Enable application caching
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// 10 * 1024 * 1024 = 10,485,760 bytes.
		webSettings.setAppCacheMaxSize(10 * 1024 * 1024); // 10M
		// DeviceInfo must already hold a context before this view is built. getDir() creates the
		// app-private directory if it is missing.
		String databasePath = DeviceInfo.peekInstance().getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		String appCachePath = DeviceInfo.peekInstance().getContext().getCacheDir().getAbsolutePath();
		webSettings.setDatabasePath(databasePath);
		webSettings.setAppCachePath(appCachePath);

		// Fall back to a static user agent if none is set
		String userAgentString = webSettings.getUserAgentString();
		// Only a null or empty user agent is replaced.
		if (userAgentString == null || userAgentString.equals("")) {
			webSettings.setUserAgentString("Android");
		}

		// Remove the built-in search box JavaScript interface
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}
}
