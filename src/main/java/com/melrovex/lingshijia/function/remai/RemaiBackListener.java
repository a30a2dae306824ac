/*
 * Title-bar back handler for the hot-sale screen: a tap on back closes the topmost page through
 * the shared page manager.
 */
package com.melrovex.lingshijia.function.remai;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class RemaiBackListener implements TitleBar.NavigationBarBackListener
{
	
	final RemaiView remaiView;
	
	RemaiBackListener(RemaiView view)
	{
		remaiView=view;
	}
	
	@Override
	public void onBackClick(View v)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
}
