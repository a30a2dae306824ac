/*
 * Title-bar back handler for the settings screen. A back tap closes the top page through the
 * shared page manager, which is the same path the page's own back press takes.
 */
package com.melrovex.lingshijia.function.my.set;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener
	implements TitleBar.NavigationBarBackListener
{
	final SettingsView settingsView;

	BackClickListener(SettingsView settingsView)
	{
		this.settingsView = settingsView;
	}

	@Override
	public void onBackClick(View view)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
