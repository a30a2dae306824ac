/*
 * Handles taps on rows of the address-management list. When the tapped row is an AddressItemView,
 * it opens EditAddressPage and passes that row's address id in a Bundle under the key AddressId.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melrovex.lingshijia.function.home2.AddressItemView;
import com.melrovex.lingshijia.page.PageManager;

class AddressItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressManageView contentView ;
	
	AddressItemClickListener( AddressManageView contentView )
	{
		this.contentView = contentView ;
	}
	
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
 		// The list's header row is a plain View, so this check skips it. Reading the id from the
 		// row view rather than from position also stops the header from shifting the lookup by
 		// one.
 		if( view instanceof AddressItemView )
		{
 			AddressItemView addressItem = ( AddressItemView ) view ;
 			Bundle pageBundle = new Bundle() ;
 			// getAddressId returns 0 when no AddressInfo has been bound to the row.
 			pageBundle.putLong( "AddressId", addressItem.getAddressId() ) ;
 			PageManager.getSharedInstance().openPage( "EditAddressPage", false, pageBundle ) ;
		}		   
    }
}
