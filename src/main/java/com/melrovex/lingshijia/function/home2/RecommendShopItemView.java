/*
 * List row for one recommended shop: an 80-pixel-requested thumbnail on the left, a bold one-line
 * name, a one-line description on the bottom edge and a fixed sign image at top right. setInfo
 * binds a RecommendShopInfo and skips rebinding when the shop is the same. onDraw adds divider
 * lines, with a top line only for the row marked as first. The constructor attaches
 * RecommendShopClickListener, which reads shopInfo to navigate.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.RecommendShopInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class RecommendShopItemView extends LifecycleRelativeLayout
{
	private LifecycleImageView imageView ;
	private TextView nameView ;
	private TextView descriptionView ;
	private LifecycleImageView signView ;
	
	/**
	 * Package-visible so RecommendShopClickListener can read it. It stays null until the first
	 * accepted setInfo.
	 */
	RecommendShopInfo shopInfo ;
	/**
	 * Set through setFirstChild and read only in onDraw.
	 */
	private boolean firstChild ;
	
	public RecommendShopItemView( Context context )
	{
		super( context ) ;
		this.imageView = null ;
		this.nameView = null ;
		this.descriptionView = null ;
		this.signView = null ;
		this.shopInfo = null ;
		
		this.firstChild = false ;
		
		// A ViewGroup skips onDraw by default. Clearing that flag lets the divider lines below be
		// drawn.
		this.setWillNotDraw( false ) ;
		this.initSize() ;
		this.initImageView() ;
		this.initNameView() ;
		this.initDescriptionView() ;
		this.initSignView() ;
		this.setOnClickListener( new RecommendShopClickListener( this ) ) ;
	}
	
	private void initSize()
	{
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams( AppConstants.NONE_ID, ScreenUtils.scaleToScreen( 126 ) ) ;
		this.setLayoutParams( layoutParams ) ;
	}
	
	private void initImageView()
	{
		this.imageView = new LifecycleImageView( this.getContext() ) ;
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( ScreenUtils.scaleToScreen( 78 ), ScreenUtils.scaleToScreen( 78 ) ) ;
		// Image sits 24 scaled pixels from the left and top and is 78 square. The text column's
		// left margin of 124 is 24 + 78 + a 22-pixel gap.
		imageParams.leftMargin = ScreenUtils.scaleToScreen( 24 ) ;
		imageParams.topMargin = ScreenUtils.scaleToScreen( 24 ) ;
		this.imageView.setLayoutParams( imageParams ) ;
		this.imageView.setScaleType( ImageView.ScaleType.CENTER_CROP ) ;
		this.addView( this.imageView ) ;
	}
	
	private void initNameView()
	{
		this.nameView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams( AppConstants.INVALID_ID, AppConstants.INVALID_ID ) ;
		nameParams.leftMargin = ScreenUtils.scaleToScreen( 124 ) ;
		nameParams.topMargin = ScreenUtils.scaleToScreen( 28 ) ;
		// The right margin keeps the name out of the top-right band where the sign image (155
		// wide, 24 from the right) is placed.
		nameParams.rightMargin = ScreenUtils.scaleToScreen( 178 ) ;
		this.nameView.setLayoutParams( nameParams ) ;
		this.nameView.setIncludeFontPadding( false ) ;
		this.nameView.setSingleLine( true ) ;
		this.nameView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 30 ) ) ;
		this.nameView.setTextColor( Color.BLACK ) ;
		this.nameView.setEllipsize( TextUtils.TruncateAt.END ) ;
		this.nameView.setGravity( Gravity.TOP | Gravity.LEFT ) ;
		this.nameView.setTypeface( Typeface.DEFAULT_BOLD ) ;
		this.addView( this.nameView ) ;
	}
	
	private void initDescriptionView()
	{
		this.descriptionView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams( AppConstants.INVALID_ID, AppConstants.INVALID_ID ) ;
		descriptionParams.bottomMargin = ScreenUtils.scaleToScreen( 30 ) ;
		descriptionParams.leftMargin = ScreenUtils.scaleToScreen( 124 ) ;
		descriptionParams.rightMargin = ScreenUtils.scaleToScreen( 24 ) ;
		// Anchored to the bottom edge 30 scaled pixels up, so the description's position does not
		// depend on how tall the name renders.
		descriptionParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM ) ;
		this.descriptionView.setLayoutParams( descriptionParams ) ;
		this.descriptionView.setTextColor( Color.BLACK ) ;
		this.descriptionView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 24 ) ) ;
		this.descriptionView.setGravity( Gravity.BOTTOM | Gravity.LEFT ) ;
		this.descriptionView.setIncludeFontPadding( false ) ;
		this.descriptionView.setSingleLine( true ) ;
		this.descriptionView.setEllipsize( TextUtils.TruncateAt.END ) ;
		this.addView( this.descriptionView ) ;
	}
	
	private void initSignView()
	{
		this.signView = new LifecycleImageView( this.getContext() ) ;
		RelativeLayout.LayoutParams signParams = new RelativeLayout.LayoutParams( ScreenUtils.scaleToScreen( 155 ), ScreenUtils.scaleToScreen( 33 ) ) ;
		signParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT ) ;
		signParams.rightMargin = ScreenUtils.scaleToScreen( 24 ) ;
		signParams.topMargin = ScreenUtils.scaleToScreen( 24 ) ;
		this.signView.setLayoutParams( signParams ) ;
		ImageUrlBuilder imageParams = new ImageUrlBuilder() ;
		// The sign is built from a drawable resource rather than a URL and is bound once, in the
		// constructor.
		imageParams.setQualityOption( R.drawable.sign, false ) ;
		this.signView.setInfo( imageParams ) ;
		this.addView( this.signView ) ;
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas ) ;
		int width = this.getWidth() ;
		int height = this.getHeight() ;
		// Only the first row gets a 1-pixel top line, so adjacent rows do not stack two lines at
		// their shared edge.
		if( this.firstChild )
		{
			canvas.drawRect( 0, 0, width, 1, DeviceInfo.peekInstance().palePaint ) ;
		}
		// Two 1-pixel lines are drawn at the bottom. For a 126-pixel-high row they fall on y = 124
		// (mistGrayPaint) and y = 125 (smokePaint).
		canvas.drawRect( 0, height - 2, width, height - 1, DeviceInfo.peekInstance().mistGrayPaint ) ;
		canvas.drawRect( 0, height - 1, width, height, DeviceInfo.peekInstance().smokePaint ) ;
	}
	
	@Override
	public void setInfo( Object o )
	{
		// Null input is ignored. The argument must be a RecommendShopInfo or the cast fails. When
		// isSame reports the same shop, nothing is reloaded, which avoids refetching the image on
		// repeated binds.
		if( ( o != null ) && ( ( this.shopInfo == null ) || !this.shopInfo.isSame( ( RecommendShopInfo ) o ) ) )
		{
			super.setInfo( o ) ;
			this.shopInfo = ( RecommendShopInfo ) o ;
			this.loadImage() ;	
			this.bindText() ;
		}
	}
	
	/**
	 * Does not invalidate the view, so the change appears on the next draw.
	 */
	public void setFirstChild( boolean firstChild )
	{
		this.firstChild = firstChild ;
	}
	
	private void loadImage()
	{
		ImageUrlBuilder imageParams = new ImageUrlBuilder() ;
		imageParams.setSourceUrl( this.shopInfo.getPicUrl() ) ;
		// The size is set before buildFinalUrl, and the built parameters are then handed to the
		// image view, which loads from them.
		imageParams.setSize( 80, 80, 0 ) ;
		imageParams.buildFinalUrl() ;
		this.imageView.setInfo( imageParams ) ;
	}
	
	private void bindText()
	{
		this.nameView.setText( this.shopInfo.getName() ) ;
		this.descriptionView.setText( this.shopInfo.getDescription() ) ;	
	}
}
