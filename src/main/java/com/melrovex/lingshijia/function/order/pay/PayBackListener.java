/*
 * Closes the top page through PageManager when the title bar's back arrow is tapped, which is the
 * same call PayOrderPage's hardware back uses.
 */
package com.melrovex.lingshijia.function.order.pay;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class PayBackListener implements TitleBar.NavigationBarBackListener
{
	final PayOrderView orderView;
	
	PayBackListener(PayOrderView thisView)
	{
		orderView = thisView;
	}
	
	@Override public void onBackClick(View view)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
