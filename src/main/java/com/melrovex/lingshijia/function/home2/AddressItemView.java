/*
 * Row view for one delivery address: a white block 164 scaled pixels tall holding a name-and-phone
 * line and a two-line address line. setInfo builds both texts from an AddressInfo and marks
 * default addresses with a coloured prefix. An arrow icon (initArrowView) and a check toggle
 * (setChecked) are created only when callers ask for them, and setChecked also makes the whole row
 * clickable.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class AddressItemView extends LifecycleRelativeLayout
{
	private TextView contacterNameView ;
	private TextView contacterAddressView ;
	private LifecycleImageView arrowView ;
	private ResourceSelectableView selectView ;
	
	/**
	 * Holds the last AddressInfo accepted by setInfo. It is package-visible, and getAddressId
	 * reads it.
	 */
	AddressInfo addressInfo ;
	public AddressItemView( Context context )
	{
		super( context ) ;
		
		this.contacterNameView = null ;
		this.contacterAddressView = null ;
		this.arrowView = null ;
		this.selectView = null ;
		
		this.addressInfo = null ;
		this.initLayout() ;
		this.initNameView() ;
		this.initAddressView() ;
	}
	
	/**
	 * AddressItemView layout properties.
	 */
	private void initLayout()
	{
		// Same height as the AbsListView params AddressListAdapter gives each row.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen( 164 ) ) ;
		this.setBackgroundColor( Color.WHITE ) ;
		this.setLayoutParams( layoutParams ) ;
	}	
	
	/**
	 * initialize contacterNameView
	 */
	private void initNameView()
	{
		this.contacterNameView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT ) ;
		nameParams.topMargin = ScreenUtils.scaleToScreen( 28 ) ;	
		nameParams.leftMargin = ScreenUtils.scaleToScreen( 23 ) ;
		this.contacterNameView.setLayoutParams( nameParams ) ;
		this.contacterNameView.setIncludeFontPadding( false ) ;
		this.contacterNameView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 29 ) ) ;
		this.contacterNameView.setTextColor( Color.parseColor( "#000000" ) ) ;
		this.contacterNameView.setPadding( 0, 0, 0, 0 ) ;
		this.contacterNameView.setSingleLine( true ) ;
		this.addView( contacterNameView ) ;
	}
	
	/**
	 * initialize contacterAddressView
	 */
	private void initAddressView()
	{
		this.contacterAddressView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams addressParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT ) ;
		// The address text starts at 71 scaled pixels, below the name line that starts at 28.
		addressParams.topMargin = ScreenUtils.scaleToScreen( 71 ) ;	
		addressParams.leftMargin = ScreenUtils.scaleToScreen( 23 ) ;
		addressParams.rightMargin = ScreenUtils.scaleToScreen( 60 );
		this.contacterAddressView.setLayoutParams( addressParams ) ;
		this.contacterAddressView.setIncludeFontPadding( false ) ;
		this.contacterAddressView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 29 ) ) ;
		this.contacterAddressView.setTextColor( Color.parseColor( "#000000" ) ) ;
		this.contacterAddressView.setPadding( 0, 0, 0, 0 ) ;
		// Long addresses are cut to two lines and end with an ellipsis.
		this.contacterAddressView.setMaxLines( 2 );
		this.contacterAddressView.setEllipsize( TextUtils.TruncateAt.END ) ;
		this.contacterAddressView.setLineSpacing( ScreenUtils.scaleToScreen( 14 ), 1 ) ;
		this.addView( this.contacterAddressView ) ;
	}
	
	/**
	 * initialize arrowView
	 */
	public void initArrowView()
	{
		// Not called by the constructor. Each call adds another arrow image, pinned to the right
		// edge and vertically centred, and displays it at once.
		this.arrowView = new LifecycleImageView( this.getContext() ) ;
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams( ScreenUtils.scaleToScreen( 26 ), ScreenUtils.scaleToScreen( 39 ) ) ;
		arrowParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT ) ;
		arrowParams.rightMargin = ScreenUtils.scaleToScreen( 20 ) ;
		arrowParams.addRule( RelativeLayout.CENTER_VERTICAL ) ;
		this.arrowView.setLayoutParams( arrowParams ) ;
		this.arrowView.setScaleType( ImageView.ScaleType.CENTER_CROP ) ;	
		this.addView( this.arrowView ) ;
		ImageUrlBuilder imageParams = new ImageUrlBuilder() ;
		imageParams.setQualityOption( R.drawable.select_address_img, false ) ;
		this.arrowView.setInfo( imageParams ) ;
		this.arrowView.display2() ;
	}

	/**
	 * Toggles the selection icon on the right edge and creates it when needed.
	 */
	public void setChecked( boolean isChecked )
	{
		// Reuses the existing icon only while it is still attached. Otherwise a new one is built,
		// which also happens on the very first call.
		if( ( this.selectView != null ) && ( this.selectView.getParent() != null ) )
		{
			this.selectView.setSelected( isChecked ) ;
		}
		else
		{
			this.selectView = new ResourceSelectableView( this.getContext() ) ;
			RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams( ScreenUtils.scaleToScreen( 50 ), ScreenUtils.scaleToScreen( 50 ) ) ;
			selectParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT ) ;
			selectParams.rightMargin = ScreenUtils.scaleToScreen( 25 ) ;
			selectParams.addRule( RelativeLayout.CENTER_VERTICAL ) ;
			this.selectView.setLayoutParams( selectParams ) ;
			this.selectView.setScaleType( ImageView.ScaleType.CENTER_CROP ) ;	
			this.selectView.setPadding( ScreenUtils.scaleToScreen( 5 ), ScreenUtils.scaleToScreen( 5 ), ScreenUtils.scaleToScreen( 5 ), ScreenUtils.scaleToScreen( 5 ) ) ;
			this.addView( this.selectView ) ;
			this.selectView.setSelectedResourceId( R.drawable.address_selected_img ) ;
			this.selectView.setUnselectedResourceId( R.drawable.address_unselected_img ) ;
			this.selectView.setSelected( isChecked ) ;
			// Installing the click listener makes the whole row, not just the icon, respond to
			// taps once a check icon exists.
			this.setOnClickListener( new AddressSaveClickListener( this ) ) ;
		}
	}



	public void setContacterNameTextColor( int color )
	{
		this.contacterNameView.setTextColor( color ) ;
	}
	
	public void setContacterAddressTextColor( int color )
	{
		this.contacterAddressView.setTextColor( color ) ;
	}
	
	public long getAddressId()
	{
		return ( this.addressInfo == null ) ? 0L : this.addressInfo.getAddressId() ;
	}
	
	@Override
	public void setInfo(Object info) 
	{
		// The base setInfo runs before the type check, so it also sees objects that are then
		// rejected here.
		super.setInfo(info);
		
		// Any non-AddressInfo, including null, is logged and ignored, and the previous text and
		// addressInfo stay in place.
		if( !( info instanceof AddressInfo ) ) 
		{
			LogUtils.logNormal( "AddressitemView err  setInfo obj isn't son of AddressItemInfo" ) ;
			return ;
		}
		
		this.addressInfo = ( AddressInfo ) info ;
		// Builds the prefix, then the name, two spaces and the phone. For example, name A and
		// phone 123 give "收货人: A  123".
		StringBuilder nameFormat = new StringBuilder() ;
		nameFormat.append( "收货人: " ) ;
		nameFormat.append( this.addressInfo.getName() ).append( "  " ) ;
		nameFormat.append( this.addressInfo.getPhone() ) ;

		if( this.addressInfo.isDefault() )
		{
			// Default addresses get "[默认] " inserted at index 0. The example above becomes "[默认]
			// 收货人: A  123".
			nameFormat.insert( 0, "[默认] " ) ;
			SpannableString nameTopicHighlight = new SpannableString( nameFormat ) ;
			// The red span covers the length of the inserted prefix, which is 5 characters
			// (indices 0 to 4). The rest keeps the view's black colour.
			nameTopicHighlight.setSpan( new ForegroundColorSpan( Color.parseColor("#ff334d") ), 0,  "[默认] ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE ) ;
			this.contacterNameView.setText( nameTopicHighlight ) ;		
		}
		else
		{
			this.contacterNameView.setText( nameFormat ) ;
		}
		
		StringBuilder addressFormat = new StringBuilder() ;
		addressFormat.append( "收货地址: " ) ;
		// Province and address are joined with no separator, and each part is skipped when null. A
		// null province therefore leaves only the prefix and the address.
		if( this.addressInfo.getProvince() != null )
		{
			addressFormat.append( this.addressInfo.getProvince() ) ;
		}
		if( this.addressInfo.getAddress() != null )
		{
			addressFormat.append( this.addressInfo.getAddress() ) ;
		}
		this.contacterAddressView.setText( addressFormat.toString() ) ;
	}
}
