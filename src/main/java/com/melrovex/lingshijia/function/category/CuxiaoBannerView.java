/*
 * Lays out three image slots in a box two rows tall: a large image fills the left half and two
 * stacked images fill the right half, with one-pixel lines drawn between them in onDraw. setInfo
 * takes a list and fills the slots in order, one per item, requesting each picture at a size
 * matching its slot's shape. The items field is package-visible so each of the three click
 * listeners, given this view, can open the item behind the tapped slot.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.CuxiaoInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.LinkedList;

public class CuxiaoBannerView extends LifecycleRelativeLayout
{
	private LifecycleImageView largeImage		= null;
	private LifecycleImageView topRightImage	= null;
	private LifecycleImageView bottomRightImage = null;
	
	private int halfWidth 						= 0;
	private int rowHeight 						= 0;
	
	/**
	 * Read by the click listeners and null until setInfo receives a non-null list.
	 */
	LinkedList<CuxiaoInfo> items				= null;
	
	public CuxiaoBannerView( Context context )
	{
		super( context );
		
		halfWidth = AppConstants.SCREEN_WIDTH / 2;
		// Each half keeps a 720:348 shape: on a 1080-pixel screen halfWidth is 540 and rowHeight
		// is 540 * 348 / 720 = 261, so the view is 522 tall.
		rowHeight = halfWidth * 348 / 720;
		
		setLayoutParams( new RelativeLayout.LayoutParams( AppConstants.NONE_ID, rowHeight * 2 ) );
		// A ViewGroup skips onDraw by default, so without this the divider lines would not be
		// drawn.
		setWillNotDraw( false );
		
		initLargeImage();
		initTopRightImage();
		initBottomRightImage();
	}
	
	private void initLargeImage()
	{
		largeImage = new LifecycleImageView( getContext() );
		// Two pixels shorter than the view and pushed down one, leaving the top and bottom
		// one-pixel strips for the lines drawn in onDraw.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( halfWidth, rowHeight * 2 - 2 );
		params.topMargin = 1;
		largeImage.setLayoutParams( params );
		largeImage.setScaleType( ImageView.ScaleType.FIT_XY );
		addView( largeImage );
		largeImage.setOnClickListener( new FirstCuxiaoClickListener( this ) );
	}
	
	private void initTopRightImage()
	{
		topRightImage = new LifecycleImageView( getContext() );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( halfWidth - 1, rowHeight - 1 );
		params.topMargin = 1;
		params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		topRightImage.setLayoutParams( params );
		topRightImage.setScaleType( ImageView.ScaleType.FIT_XY );
		addView( topRightImage );
		topRightImage.setOnClickListener( new SecondCuxiaoClickListener( this ) );
	}
	
	private void initBottomRightImage()
	{
		bottomRightImage = new LifecycleImageView( getContext() );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( halfWidth - 1, rowHeight - 2 );
		// Starts just under the horizontal divider at rowHeight..rowHeight+1, and its width of
		// halfWidth - 1 leaves the vertical divider column free.
		params.topMargin = rowHeight + 1;
		params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		bottomRightImage.setLayoutParams( params );
		bottomRightImage.setScaleType( ImageView.ScaleType.FIT_XY );
		addView( bottomRightImage );
		bottomRightImage.setOnClickListener( new ThirdCuxiaoClickListener( this ) );
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		
		//策略一：用代码画Rect画线
		canvas.drawRect( 0, 0, halfWidth * 2, 1, DeviceInfo.peekInstance().palePaint );
		// Vertical divider at x = halfWidth; the right-aligned images, each halfWidth - 1 wide,
		// begin just past it.
		canvas.drawRect( halfWidth, 0, halfWidth + 1, rowHeight * 2, DeviceInfo.peekInstance().palePaint );
		canvas.drawRect( 0, rowHeight * 2 - 1, halfWidth * 2, rowHeight * 2, DeviceInfo.peekInstance().palePaint );
		canvas.drawRect( halfWidth, rowHeight, halfWidth * 2, rowHeight + 1, DeviceInfo.peekInstance().palePaint );
	}
	
	@Override
	public void setInfo( Object info )
	{
		if ( info != null )
		{
			super.setInfo( info );
			
			// Any non-null value that is not a LinkedList throws ClassCastException here.
			items = ( LinkedList<CuxiaoInfo> )info;
			
			// Fewer than three items hides the remaining images.
			largeImage.setVisibility( items.size() > 0 ? VISIBLE : INVISIBLE );
			topRightImage.setVisibility( items.size() > 1 ? VISIBLE : INVISIBLE );
			bottomRightImage.setVisibility( items.size() > 2 ? VISIBLE : INVISIBLE );
			if ( items.size() > 0 )
			{
				ImageUrlBuilder builder = new ImageUrlBuilder();
				builder.setSourceUrl( items.get( 0 ).getPicUrl() );
				// The large slot asks for 360x348 and the small slots for 360x174, half the
				// height, matching their two-row and one-row shapes.
				builder.setSize( 360, 348, 0 );
				builder.buildFinalUrl();
				
				largeImage.setInfo( builder );
			}
			
			if ( items.size() > 1 )
			{
				ImageUrlBuilder builder = new ImageUrlBuilder();
				builder.setSourceUrl( items.get( 1 ).getPicUrl() );
				builder.setSize( 360, 174, 0 );
				builder.buildFinalUrl();
				
				topRightImage.setInfo( builder );
			}
			
			if ( items.size() > 2 )
			{
				ImageUrlBuilder builder = new ImageUrlBuilder();
				builder.setSourceUrl( items.get( 2 ).getPicUrl() );
				builder.setSize( 360, 174, 0 );
				builder.buildFinalUrl();
				
				bottomRightImage.setInfo( builder );
			}
		}
	}
}
