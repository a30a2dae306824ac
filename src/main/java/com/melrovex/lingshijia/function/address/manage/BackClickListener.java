/*
 * Title-bar back handler that closes the top page through PageManager, the same action
 * MyAddressManagePage takes on the hardware back key.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener
{
	final AddressManageView contentView ;
	
	BackClickListener( AddressManageView contentView )
	{
		this.contentView = contentView ;
	}
	
	@Override
    public void onBackClick( View view )
    {
	    PageManager.getSharedInstance().finishTopAutoPage() ;
    }
}
