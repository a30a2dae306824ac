/*
 * Page that hosts AddressManageView. It creates the view in onCreate and forwards resume, pause
 * and destroy to the view's display2, hide2 and destroy2. It reloads the addresses on resume when
 * broadcast message 8 has been received.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MyAddressManagePage extends Page
{
	private AddressManageView contentView ;
	
	public MyAddressManagePage()
	{
		this.contentView = null ;
	}
	
	@Override
	public void onCreate( Bundle activityBundle )
	{
		super.onCreate( activityBundle ) ;
		this.contentView = new AddressManageView( this ) ;
		this.setContentView( contentView ) ;	
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy() ;
		// contentView is assigned in onCreate, so onDestroy relies on onCreate having run first.
		this.contentView.destroy2() ;	
	}
	
	@Override
	public void onResume()
	{
		super.onResume() ;	
		this.contentView.display2() ;
		// Triggers an extra reload after display2 only when the page-manager broadcast check for
		// message 8 reports true.
		if( this.isReceivedBroadcastMessage( 8 ) )
		{
			this.contentView.loadAddresses() ;
		}
	}	

	@Override
	public void onPause()
	{	
		super.onPause() ;
		this.contentView.hide2() ;	
	}	
	

	@Override
	public void onReceivePageParams( HashMap<String, Object> params )
	{
		// do nothing
	}
	
	@Override
	public void onBackPressed()
	{
	    PageManager.getSharedInstance().finishTopAutoPage() ;
	}
}
