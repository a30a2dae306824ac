/*
 * Title-bar right-button handler that opens EditAddressPage to create an address.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class NewAddressClickListener implements TitleBar.TitleBarRightListener
{	
	final AddressManageView contentView ;

	NewAddressClickListener( AddressManageView contentView )
	{
		this.contentView = contentView ;
	}

	@Override
    public void onRightClick( View view )
    {
	    // Passes a null bundle, so unlike a row tap no AddressId reaches the edit page.
	    PageManager.getSharedInstance().openPage( "EditAddressPage", false, null ) ;		
    }
	
}
