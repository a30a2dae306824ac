/*
 * Feeds AddressInfo rows to the address-management list. AddressManageView hands over the server's
 * list through setInfo2, which invalidates the list. getCount then reports its size, and getView
 * binds each position to an AddressItemView kept in the inherited children list.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.home2.AddressItemView;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class AddressListAdapter extends LifecycleListAdapter
{
	/**
	 * Stays null until the first non-null setInfo2, so getCount returns 0 before any data arrives.
	 */
	private ArrayList<AddressInfo> addresses ;

	public AddressListAdapter( Context context )
	{
		super( context ) ;
		this.addresses = null ;
	}
	
	@Override
	public void setInfo2( Object o )
	{
		// A null argument is ignored, and the previously shown list stays in place.
		if( o != null )
		{
			this.addresses = ( ArrayList<AddressInfo> ) o ;
			this.notifyDataSetInvalidated() ;
		}
	}

	@Override
	public int getCount()
	{
		return ( this.addresses != null ) ? this.addresses.size() : 0 ;
	}

	@Override
	public Object getItem( int position )
	{
		return null ;
	}

	@Override
	public long getItemId( int position )
	{
		return position ;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		AddressItemView addressItem = null ;
		// Row views are reused by position from children rather than through convertView. A
		// position past the end of children gets a new row appended.
		if( position < this.children.size() )
		{
			addressItem = ( AddressItemView ) this.children.get( position ) ;
		}

		if( addressItem == null )
		{
			addressItem = new AddressItemView( this.getContext2() ) ;
			AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams( AppConstants.NONE_ID, ScreenUtils.scaleToScreen( 164 ) ) ;
			addressItem.setLayoutParams( itemParams ) ;
			this.children.add( addressItem ) ;
		}
	
		// Rebinds the row on every getView call. display2 then runs the row's lifecycle display
		// step after the new text is set.
		addressItem.setInfo( this.addresses.get( position ) ) ;
		addressItem.display2() ;
		
		return addressItem ;
	}
	
	@Override
	public void onMovedToScrapHeap( View view )
	{
		
	}
}
