/*
 * Builds the address-management screen: a title bar, a list of delivery addresses, an empty-state
 * text and a loading dialog. A display request from the lifecycle base starts a
 * DeliverAddressRequest2 for the current user. The view itself is the request's callback, so
 * onRequestFinished hides the loader and either fills the adapter, shows the empty text or shows a
 * toast. Rows and title-bar buttons route to page navigation through the small listener classes.
 */
package com.melrovex.lingshijia.function.address.manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.DeliverAddressRequest2;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class AddressManageView extends LifecycleRelativeLayout implements NetworkCallback
{
	private TitleBar titleBar ;
	private TextView emptyView ;
	private LifecycleListView listView ;
	
	/**
	 * Created in initListView and reused for every load, so later results replace the rows in
	 * place.
	 */
	private AddressListAdapter adapter ;
	/**
	 * Must exist before loadAddresses runs, because that method shows it straight away.
	 */
	private LoadingDialog loadingView ;

	public AddressManageView( Context context )
	{
		super( context ) ;
		
		this.titleBar = null ;
		this.emptyView = null ;
		this.listView = null ;
		
		this.adapter = null ;
		this.loadingView = null ;
		
		// Children are added in this order: empty text, title bar, list. Later-added children draw
		// on top, and both the empty text and the list start 88 scaled pixels down so the title
		// bar stays visible.
		this.initLayout() ;
		this.initEmptyView() ;
		this.initTitleBar() ;
		this.initListView() ;
		this.initLoadingView() ;
	}
	
	private void initLoadingView()
	{
		this.loadingView = new LoadingDialog( this.getContext() ) ;
	}

	private void initEmptyView()
	{
		this.emptyView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) ;
		emptyParams.topMargin = ScreenUtils.scaleToScreen( 88 ) ;
		this.emptyView.setLayoutParams( emptyParams ) ;
		this.emptyView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 30 ) ) ;
		this.emptyView.setTextColor( Color.parseColor( "#999999" ) ) ;
		this.emptyView.setGravity( Gravity.CENTER ) ;
		this.emptyView.setText( "你尚未维护收货地址" ) ;
		// Hidden until a successful response comes back with no addresses.
		this.emptyView.setVisibility( View.GONE ) ;
		this.emptyView.setBackgroundColor( Color.WHITE ) ;
		this.addView( emptyView ) ;
	}

	private void initLayout()
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) ;
		layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM ) ;
		this.setLayoutParams( layoutParams ) ;
	}

	private void initTitleBar()
	{
		this.titleBar = new TitleBar( this.getContext() ) ;
		this.titleBar.setBackResourceId( R.drawable.back_icon ) ;
		this.titleBar.setTitle( "管理收货地址" ) ;
		this.titleBar.setRightText( "新建" ) ;
		this.titleBar.setOnBackClickListener( new BackClickListener( this ) ) ;
		this.titleBar.setOnRightClickListener( new NewAddressClickListener( this ) ) ;
		this.addView( this.titleBar ) ;
	}

	private void initListView()
	{
		this.listView = new LifecycleListView( this.getContext() ) ;
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) ;
		listParams.topMargin = ScreenUtils.scaleToScreen( 88 ) ;
		this.listView.setLayoutParams( listParams ) ;
		this.listView.setBackgroundColor( Color.parseColor( "#f5f5f5" ) ) ;
		ColorDrawable colorDrawable = new ColorDrawable( Color.TRANSPARENT ) ;
		this.listView.setSelector( colorDrawable ) ;
		this.listView.setVerticalScrollBarEnabled( false ) ;
		this.listView.setCacheColorHint( Color.parseColor( "#00000000" ) ) ;
		this.listView.setDivider( new ColorDrawable( Color.parseColor( "#d7d7d7" ) ) ) ;
		this.listView.setDividerHeight( 1 ) ;
		
		// A 19-pixel spacer header sits above the first address. Because it is a plain View,
		// AddressItemClickListener ignores taps on it.
		View header = new View( this.getContext() ) ;
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams( AppConstants.NONE_ID, ScreenUtils.scaleToScreen( 19 ) ) ;
		header.setLayoutParams( headerParams ) ;
		this.listView.addHeaderView( header ) ;
		
		this.adapter = new AddressListAdapter( this.getContext() ) ;		
		this.listView.setAdapter( this.adapter ) ;
		this.addView( this.listView ) ;
		this.listView.setOnItemClickListener( new AddressItemClickListener( this ) ) ;	
	}
	
	/**
	 * Each call from the lifecycle base starts a fresh request, so the list is re-fetched every
	 * time this hook runs.
	 */
	@Override
	public boolean interceptDisplay()
	{
		this.loadAddresses() ;
		return true ;
	}	
	
	/**
	 * Shows the loader, then queues a request carrying the current user's token. The result
	 * arrives later in onRequestFinished.
	 */
	public void loadAddresses()
	{
		this.loadingView.showIn( this ) ;
		DeliverAddressRequest2 task = new DeliverAddressRequest2( this ) ;
		task.setToken( UserManager.getCurrentUser().userToken ) ;
		NetworkManager.getSharedInstance().addRequest( task ) ;
	}
	
	@Override
	public void setInfo( Object info )
	{
		super.setInfo( info ) ;
	}	
	
	@Override
	public void onRequestFinished( HttpRequestTask task )
	{
		// The loader is hidden first, so it is dismissed on every outcome: network failure, error
		// status or success.
		this.loadingView.hide2() ;
		if( task.isNetworkException() )
		{
			Toast.makeText( this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT ).show() ;
		}
		else if( task instanceof DeliverAddressRequest2 )
		{
			DeliverAddressRequest2 deliverRequest = ( DeliverAddressRequest2 ) task ;
			// Any status other than 200 shows the server's detail text and leaves the current list
			// and empty text as they were.
			if( 200 == deliverRequest.status )
			{
				// A null or empty address list counts as empty. Only the visibility switches, so
				// the adapter keeps whatever rows it already had.
				if( ( deliverRequest.addressArrInfo != null ) && ( deliverRequest.addressArrInfo.size() != 0 ) )
				{
					this.emptyView.setVisibility( View.GONE ) ;
					this.listView.setVisibility( View.VISIBLE ) ;
					this.adapter.setInfo2( deliverRequest.addressArrInfo ) ;	
				}
				else
				{
					this.emptyView.setVisibility( View.VISIBLE ) ;
					this.listView.setVisibility( View.GONE ) ;
				}
			}
			else
			{
				Toast.makeText( this.getContext(), deliverRequest.detail, Toast.LENGTH_SHORT ).show() ;
			}
		}
	}
}
