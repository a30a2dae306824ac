/*
 * Page that hosts the settings view. It builds the view in onCreate, then forwards resume, pause
 * and destroy to the view's display2, hide2 and destroy2 calls.
 */
package com.melrovex.lingshijia.function.my.set;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MySetPage
	extends Page
{
	private SettingsView settingsView = null;

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		settingsView = new SettingsView(this);
		setContentView(settingsView);
	}

	public void onDestroy()
	{
		super.onDestroy();
		// Depends on onCreate having run first, since settingsView is only assigned there.
		settingsView.destroy2();
	}

	public void onResume()
	{
		super.onResume();
		settingsView.display2();
	}

	public void onPause()
	{
		super.onPause();
		settingsView.hide2();
	}

	public void onReceivePageParams(HashMap<String, Object> params)
	{
	}

	@Override
	public void onBackPressed()
	{
		// Closes the top page directly instead of deferring to the superclass.
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
