/*
 * Builds the widgets of one product card in a two-column grid: image, title, current price,
 * struck-through old price, collect button and background. It is not itself a View and adds none
 * of them to a parent here. bind fills the widgets from a ProductInfo and skips repeat binds of
 * the same product. As a cache entry it carries a key and a fixed size, and recycle posts a
 * refresh to the image. The collect button sends a delete-favourite request with this object as
 * callback, and onRequestFinished reports the result.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.lingshijia.function.request.DeleteFavRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.cache.CacheEntry;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

public class ProductItemView2 implements CacheEntry, NetworkCallback
{
	public LifecycleImageView image 	= null;
	public TextView titleView			= null;
	public TextView oldPriceView		= null;
	public TextView priceView			= null;
	public LifecycleImageView collectButton 	= null;
	public View background				= null;
	
	private int columnOffset			= 0;
	
	/**
	 * Set by bind, and package-visible so CollectClickListener can check it before calling
	 * cancelCollect.
	 */
	ProductInfo product					= null;
	
	private String key = null;
	
	public ProductItemView2( Context context, int column_offset )
	{
		// Even offsets get scaleToScreen(10) of extra left margin and odd ones get none: offset 0
		// gives (1 % 2) = 1 times that margin, and offset 1 gives 0.
		columnOffset = ( column_offset + 1 ) % 2 * ScreenUtils.scaleToScreen(10);
		
		initImage( context );
		initTitle( context );
		initPrices( context );
		initCollectButton( context );
		initBackground( context );
	}
	
	private void initImage( Context context )
	{
		// Half the screen after 60 scaled units of margin: if scaleToScreen leaves values
		// unchanged on a 720-pixel screen, this is (720 - 60) / 2 = 330, and the title height
		// below becomes 330 * 140 / 330 = 140.
		int width = ( AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen( 60 ) ) / 2;
		
		image = new LifecycleImageView( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, width );
		params.leftMargin = ScreenUtils.scaleToScreen( 10 ) + columnOffset;
		params.topMargin = ScreenUtils.scaleToScreen( 20 );
		image.setLayoutParams( params );
		image.setScaleType( ImageView.ScaleType.CENTER_CROP );
		// The RelativeLayout rules BELOW and RIGHT_OF refer to ids 1000 and 1001, so no other
		// child in the same parent may use these ids.
		image.setId( 1000 );
	}
	
	private void initTitle( Context context )
	{
		int width = ( AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen( 60 ) ) / 2;
		int height = width * 140 / 330;
		
		titleView = new TextView( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, height );
		params.leftMargin = ScreenUtils.scaleToScreen( 10 ) + columnOffset;
		params.addRule( RelativeLayout.BELOW, 1000 );
		titleView.setLayoutParams( params );
		titleView.setIncludeFontPadding( false );
		titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 24 ) );
		titleView.setTextColor( Color.parseColor( "#333333" ) );
		titleView.setPadding( ScreenUtils.scaleToScreen( 20 ), ScreenUtils.scaleToScreen( 8 ), ScreenUtils.scaleToScreen( 20 ), 0 );
		titleView.setEllipsize( TextUtils.TruncateAt.END );
		titleView.setGravity( Gravity.LEFT | Gravity.TOP );
		titleView.setMaxLines( 2 );
		titleView.setLineSpacing(ScreenUtils.scaleToScreen(12), 1.0f);
		titleView.setBackgroundColor( Color.WHITE );
	}
	
	private void initPrices( Context context )
	{		
		priceView = new TextView( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( AppConstants.INVALID_ID, AppConstants.INVALID_ID );
		params.leftMargin = ScreenUtils.scaleToScreen( 30 ) + columnOffset;
		params.bottomMargin = ScreenUtils.scaleToScreen( 20 );
		params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		priceView.setLayoutParams( params );
		priceView.setTextColor( Color.parseColor( "#ea5250" ) );
		priceView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 26 ) );
		priceView.setGravity( Gravity.BOTTOM | Gravity.LEFT );
		priceView.setIncludeFontPadding(false);
		priceView.setId( 1001 );
		
		oldPriceView = new TextView( context );
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams( AppConstants.INVALID_ID, AppConstants.INVALID_ID );
		params1.bottomMargin = ScreenUtils.scaleToScreen( 20 );
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.leftMargin = ScreenUtils.scaleToScreen( 14 );
		// Placed right of priceView, id 1001, so the old price follows the current price on the
		// same bottom line.
		params1.addRule( RelativeLayout.RIGHT_OF, 1001 );
		oldPriceView.setLayoutParams( params1 );
		oldPriceView.setTextColor( Color.parseColor( "#999999" ) );
		oldPriceView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 20 ) );
		oldPriceView.setGravity( Gravity.BOTTOM | Gravity.LEFT );
		oldPriceView.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
	}
	
	private void initCollectButton( Context context )
	{
		collectButton = new LifecycleImageView( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ScreenUtils.scaleToScreen( 28 ), ScreenUtils.scaleToScreen( 28 ) );
		params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.bottomMargin = ScreenUtils.scaleToScreen( 20 );
		params.rightMargin = ScreenUtils.scaleToScreen( 30 );
		collectButton.setLayoutParams( params );
		
		ImageUrlBuilder info = new ImageUrlBuilder();
		info.setQualityOption( R.drawable.unlike, false );
		collectButton.setInfo( info );
		// The button's image is displayed at construction, whereas bindImage only hands the
		// product image its info.
		collectButton.display2();
		collectButton.setOnClickListener( new CollectClickListener( this ) );
	}
	
	private void initBackground( Context context )
	{
		int width = ( AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen( 60 ) ) / 2;
		// Sized to sit behind the image and the title: with width 330, integer division gives 330
		// * 140 / 332 = 139, and adding 330 gives 469.
		int height = ( width * 140 / 332 + width );
		
		background = new View( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, height );
		params.leftMargin = ScreenUtils.scaleToScreen( 10 ) + columnOffset;
		params.topMargin = ScreenUtils.scaleToScreen( 20 );
		background.setLayoutParams( params );
		background.setBackgroundResource( R.drawable.bg_shape );
	}
	
	public void detachImage()
	{
		if( image.getParent() != null )
		{
			ViewGroup parent = ( ViewGroup )image.getParent();
			// Removes every child of the image's parent, not only the image.
			parent.removeAllViews();
		}
	}
	
	public void bind( Object product )
	{
		if ( product != null )
		{
			// A first bind always proceeds; a later bind stops early when isSameProduct says the
			// product is unchanged, and the labels and image stay as they are.
			if ( this.product != null )
			{
				//若是相同的产品，则不必刷新
				if ( this.product.isSameProduct( ( ProductInfo )product ) )
				{
					return;
				}
			}
			
			this.product = ( ProductInfo )product;
			
			bindImage();
			bindTitle();
			bindPrices();
		}
	}
	
	private void bindImage()
	{
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setSourceUrl( product.getPicUrl() );
		builder.setSize( 300, 300, 0 );
		builder.buildFinalUrl();
		image.setInfo( builder );
	}
	
	private void bindTitle()
	{
		titleView.setText( product.getTitle() );
	}
	
	private void bindPrices()
	{
		// Both labels are blanked first so that no early return leaves text from a previously
		// bound product.
		priceView.setText( "" );
		oldPriceView.setText( "" );
		
		// Worked cases: an empty price with proPrice 9.9 shows only ¥9.9, and an empty proPrice
		// with price 12 shows only ¥12.
		String price = product.getPrice();
		String proPrice = product.getProPrice();
		//原价为空：
		if ( ( price == null || price.equals( "" ) ) && proPrice != null && !proPrice.equals( "" ) )
		{
			priceView.setText( "¥" + proPrice );
			
			return;
		}
		
		//促销价为空：原价
		if ( ( proPrice == null || proPrice.equals( "" ) ) && price != null && !price.equals( "" ) )
		{
			priceView.setText( "¥" + price );
			
			return;
		}
		
		//其余情况，需要比较
		if ( proPrice == null )
		{
			// Reached only when price is also null or empty, so both labels stay blank.
			return;
		}
		int showOldPrice = 0;
		float proPriceFloat = 0.0f;
		float priceFloat = 0.0f;
		
		try
		{
			proPriceFloat = Float.parseFloat( proPrice );
			// A value that fails to parse stays 0.0f, and when proPrice fails, price is never
			// parsed; either way the zero branch below decides by string comparison.
			priceFloat = Float.parseFloat( price );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		if ( proPriceFloat == 0.0f || priceFloat == 0.0f )
		{
			// With no usable numbers, differing strings show the old price: proPrice abc with
			// price 10 sets showOldPrice to 1.
			if ( !proPrice.equals( price ) )
			{
				showOldPrice = 1;
			}
		}
		else
		{
			// A promotional price at or above the regular one hides the old price; proPrice 8 and
			// price 10 give 8 < 10, so showOldPrice becomes 1.
			if ( proPriceFloat >= priceFloat )
			{
				showOldPrice = 0;
			}
			else
			{
				showOldPrice = 1;
			}
		}
		// A literal "0" promotional price never shows the old price, whatever the comparison
		// decided.
		if ( proPrice.equals( "0" ) )
		{
			showOldPrice = 0;
		}
		
		priceView.setText( "¥" + proPrice );
		// With 1, the main label keeps ¥ plus proPrice and the old-price label shows ¥ plus price,
		// struck through by the flag set in initPrices.
		if ( showOldPrice == 1 )
		{
			oldPriceView.setText( "¥" + price );
		}
		else
		{
			priceView.setText( "¥" + price );
		}
	}
	
	@Override
	public int getSize()
	{
		// Reports a fixed 600 * 600 = 360000 to the cache, whatever the content.
		return 600 * 600;
	}
	
	@Override
	public String getKey()
	{
		return key;
	}
	
	@Override
	public void setKey( final String key )
	{
		this.key = key;
	}
	
	@Override
	public void recycle()
	{
		// View.post queues the runnable on the UI thread, so the refresh runs there rather than
		// inside this call.
		image.post( new ViewRefreshRunnable( this ) );
	}
	
	//取消收藏
	public void cancelCollect()
	{
		// Passing this makes onRequestFinished below the callback; product must already be bound,
		// as CollectClickListener checks.
		DeleteFavRequest request = new DeleteFavRequest( this );
		request.setUserId( UserManager.getCurrentUserId() );
		request.setId( product.getId() );
		request.setType(2);
		NetworkManager.getInstance().addRequest( request );
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Shown here and hidden first thing in onRequestFinished, so the waiting view is cleared
		// whatever the request's outcome.
		params.put( "displayWaitingView", true );
		PageManager.getSharedInstance().dispatchParams( "CollectPage", params );
	}
	
	@Override
	public void onRequestFinished( HttpRequestTask request )
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put( "displayWaitingView", false );
		PageManager.getSharedInstance().dispatchParams( "CollectPage", params );
		
		// A network exception and any code other than 1000 show the same toast, while code 1000
		// with null data shows nothing.
		if ( request.isNetworkException() )
		{
			Toast.makeText( DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			DeleteFavRequest productRequest = ( DeleteFavRequest )request;
			
			if ( productRequest.code != null && productRequest.code.equals( "1000" ) )
			{
				if ( productRequest.data != null )
				{
					if ( productRequest.data.isSuccess == 1 )
					{
						Toast.makeText( DeviceInfo.peekInstance().getContext(), "取消收藏成功～", Toast.LENGTH_SHORT ).show();
						
						// Only code 1000 with isSuccess 1 clears the like status and broadcasts 2
						// through PageManager.
						product.setLikeStatus( 0 );
						
						PageManager.getSharedInstance().broadcast( 2 );
					}
					else
					{
						Toast.makeText( DeviceInfo.peekInstance().getContext(), "取消收藏失败～", Toast.LENGTH_SHORT ).show();
					}
				}
			}
			else
			{
				Toast.makeText( DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT ).show();
			}
		}
	}
}
