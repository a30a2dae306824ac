/*
 * Card view for one topic: a full-width image 230 scaled pixels tall, then a bold one-line title
 * and a description of up to two lines, in a card 392 pixels tall. setInfo binds a
 * ShichiTopicInfo, loads its image and text, and skips rebinding the same topic. onDraw frames the
 * card with 1-pixel top and bottom lines. The constructor attaches ShichiTopicClickListener, which
 * reads topicInfo.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ShichiTopicInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShichiTopicItemView extends LifecycleRelativeLayout
{
	private LifecycleImageView imageView ;
	private TextView titleView ;
	private TextView descriptionView ;
	
	ShichiTopicInfo topicInfo ;
	public ShichiTopicItemView( Context context )
	{
		super( context ) ;
		this.imageView = null ;
		this.titleView = null ;
		this.descriptionView = null ;
		this.topicInfo = null ;
		
		// Needed so the ViewGroup calls onDraw and the frame lines appear.
		this.setWillNotDraw( false ) ;
		this.initSize() ;
		this.initImageView() ;
		this.initTitleView() ;
		this.initDescriptionView() ;
		this.setOnClickListener( new ShichiTopicClickListener( this ) ) ;
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas ) ;
		int width = this.getWidth() ;
		int height = this.getHeight() ;
		// Both lines use silverPaint, at y = 0 and y = height - 1.
		canvas.drawRect( 0, 0, width, 1, DeviceInfo.peekInstance().silverPaint ) ;
		canvas.drawRect( 0, height - 1, width, height, DeviceInfo.peekInstance().silverPaint ) ;
	}
	
	private void initSize()
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( AppConstants.NONE_ID, ScreenUtils.scaleToScreen( 392 ) ) ;
		this.setLayoutParams( layoutParams ) ;
	}
	
	private void initImageView()
	{
		this.imageView = new LifecycleImageView( this.getContext() ) ;
		// FIT_XY stretches the picture to fill the 230-pixel band regardless of its aspect ratio.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( AppConstants.NONE_ID, ScreenUtils.scaleToScreen( 230 ) ) ;
		this.imageView.setLayoutParams( imageParams ) ;
		this.imageView.setScaleType( ImageView.ScaleType.FIT_XY ) ;
		this.addView( this.imageView ) ;
	}
	
	private void initTitleView()
	{
		this.titleView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams( AppConstants.NONE_ID, AppConstants.INVALID_ID ) ;
		// The title starts 25 scaled pixels below the 230-pixel image (230 + 25 = 255). The
		// description starts at 296, leaving room for one 28-pixel title line.
		titleParams.topMargin = ScreenUtils.scaleToScreen( 255 ) ;
		titleParams.leftMargin = ScreenUtils.scaleToScreen( 24 ) ;
		this.titleView.setLayoutParams( titleParams ) ;
		this.titleView.setIncludeFontPadding( false ) ;
		this.titleView.setSingleLine( true ) ;
		this.titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 28 ) ) ;
		this.titleView.setTextColor( Color.BLACK ) ;
		this.titleView.setEllipsize( TextUtils.TruncateAt.END ) ;
		this.titleView.setTypeface( Typeface.DEFAULT_BOLD ) ;
		this.titleView.setGravity( Gravity.TOP | Gravity.LEFT ) ;
		this.addView( this.titleView ) ;
	}
	
	private void initDescriptionView()
	{
		this.descriptionView = new TextView( this.getContext() ) ;
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams( AppConstants.NONE_ID, AppConstants.INVALID_ID ) ;
		descriptionParams.topMargin = ScreenUtils.scaleToScreen( 296 ) ;
		descriptionParams.leftMargin = ScreenUtils.scaleToScreen( 24 ) ;
		descriptionParams.rightMargin = ScreenUtils.scaleToScreen( 24 ) ;
		this.descriptionView.setLayoutParams( descriptionParams ) ;
		this.descriptionView.setTextColor( Color.BLACK ) ;
		this.descriptionView.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen( 26 ) ) ;
		this.descriptionView.setGravity( Gravity.TOP | Gravity.LEFT ) ;
		this.descriptionView.setIncludeFontPadding( false ) ;
		// Two lines with 6 scaled pixels of extra spacing, ending with an ellipsis when longer.
		this.descriptionView.setMaxLines( 2 ) ;
		this.descriptionView.setLineSpacing( ScreenUtils.scaleToScreen( 6 ), 1 ) ;
		this.descriptionView.setEllipsize( TextUtils.TruncateAt.END ) ;
		this.addView( this.descriptionView ) ;
	}
	
	@Override
	public void setInfo( Object o )
	{
		// Null input is ignored. The argument must be a ShichiTopicInfo or the cast fails. When
		// isSameTopic matches the bound topic, the image and text are left as they are.
		if( ( o != null ) && ( ( this.topicInfo == null ) || !this.topicInfo.isSameTopic( ( ShichiTopicInfo ) o ) ) )
		{
			super.setInfo( o ) ;
			this.topicInfo = ( ShichiTopicInfo ) o ;
			this.loadImage() ;	
			this.bindText() ;
		}
	}
	
	private void loadImage()
	{
		ImageUrlBuilder imageParams = new ImageUrlBuilder() ;
		imageParams.setSourceUrl( this.topicInfo.getPicUrl() ) ;
		// Requests a 720 × 230 image, matching the image band's 230-pixel height.
		imageParams.setSize( 720, 230, 0 ) ;
		imageParams.buildFinalUrl() ;
		this.imageView.setInfo( imageParams ) ;
	}
	
	private void bindText()
	{
		this.titleView.setText( this.topicInfo.getTitle() ) ;
		this.descriptionView.setText( this.topicInfo.getDescription() ) ;	
	}
}
