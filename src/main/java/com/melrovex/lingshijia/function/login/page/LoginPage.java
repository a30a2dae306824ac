/*
 * Hosts an AccountLoginView as this page's content and forwards events to it: resume, pause and
 * destroy call its display2, hide2 and destroy2, and activity results go to its
 * handleActivityResult.
 */
package com.melrovex.lingshijia.function.login.page;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class LoginPage extends Page {
	private AccountLoginView loginView = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginView = new AccountLoginView(this, getPageTag(), getPageId());
		setContentView(loginView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loginView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		loginView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		loginView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(final HashMap<String, Object> params) {

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this call, the Weibo sign-on result never reaches the SsoHandler.
		loginView.handleActivityResult(requestCode, resultCode, data);
	}
}
