/*
 * Closes the top page through PageManager when the success screen's back arrow is tapped, matching
 * PaySuccessPage's hardware back handling.
 */
package com.melrovex.lingshijia.function.order.success;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class PaySuccessBackListener implements TitleBar.NavigationBarBackListener
{
	final PaySuccessView successView;
	
	PaySuccessBackListener(PaySuccessView thisView)
	{
		successView = thisView;
	}
	
	@Override public void onBackClick(View view)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
