/*
 * Handles the title-bar back button on the payment screen by closing the top page through
 * PageManager. This is the same call PayOrderPage makes for the hardware back key.
 */
package com.melrovex.lingshijia.function.orderNew.pay;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class PayBackClickListener implements TitleBar.NavigationBarBackListener
{
	final PayView payView;
	
	PayBackClickListener(PayView view)
	{
		payView = view;
	}

	@Override
	public void onBackClick(View view)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
