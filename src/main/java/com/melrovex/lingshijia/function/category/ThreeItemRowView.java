/*
 * Shows three image tiles side by side, each a third of the screen wide, bound to the first three
 * entries of the list given to setInfo. Each tile has its own click listener, which reads the
 * shared items field when clicked, so a click always follows the list bound most recently. onDraw
 * adds one-pixel lines along the top and bottom and between the tiles.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Canvas;

import com.melrovex.lingshijia.function.info.UnknownInfo;
import com.melrovex.lingshijia.function.home2.TopicImageView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.LinkedList;

public class ThreeItemRowView  extends LifecycleRelativeLayout {

	private TopicImageView firstItem = null; 
	private TopicImageView secondItem = null;
	private TopicImageView thirdItem = null; 
	
	LinkedList<UnknownInfo> items = null; 
	
	/**
	 * Integer division, so up to two pixels of the screen width can remain to the right of the
	 * third tile.
	 */
	private int itemWidth = AppConstants.SCREEN_WIDTH / 3; 
	/**
	 * Keeps a 240:316 width-to-height ratio; for example, a 720-pixel screen gives itemWidth 240
	 * and itemHeight 316, and a 1080-pixel screen gives 360 and 474.
	 */
	private int itemHeight = itemWidth * 316 / 240 ;
	
	public ThreeItemRowView(Context context) {
		super(context);
		// itemHeight already holds its value here, because field initializers run right after
		// super(context), so the row is exactly one tile tall.
		this.setLayoutParams(new LayoutParams(AppConstants.NONE_ID, itemHeight));
		// A ViewGroup skips onDraw by default, and the separator lines below would not appear
		// without this call.
		this.setWillNotDraw(false);
		initFirstItem();
		initSecondItem();
		initThirdItem();		
	}

	private void initFirstItem(){
		firstItem  = new TopicImageView(getContext());
		// The cast assumes the tile's constructor has already set RelativeLayout params, since
		// they are changed in place rather than created.
		LayoutParams params = (LayoutParams) firstItem.getLayoutParams();
		// One-pixel margins keep the tile clear of the top and bottom lines that onDraw paints.
		params.topMargin = 1;
		params.bottomMargin=1;
		firstItem.setLayoutParams(params);
		this.addView(firstItem);
		firstItem.setOnClickListener(new FirstItemClickListener(this));	
	}
		
	private void initSecondItem(){
		secondItem = new TopicImageView(getContext());
		LayoutParams params = (LayoutParams) secondItem.getLayoutParams();
		// Offsetting by one tile width places this tile in the middle third.
		params.leftMargin = itemWidth;
		params.topMargin = 1;
		params.bottomMargin=1;
		secondItem.setLayoutParams(params);
		this.addView(secondItem);
		secondItem.setOnClickListener(new SecondItemClickListener(this));	
	}
		
	private void initThirdItem(){
		thirdItem = new TopicImageView(getContext());
		LayoutParams params = (LayoutParams) thirdItem.getLayoutParams();
		// Two tile widths place this tile in the right-hand third.
		params.leftMargin = itemWidth * 2;
		params.topMargin = 1;
		params.bottomMargin=1;
		thirdItem.setLayoutParams(params);
		this.addView(thirdItem);
		thirdItem.setOnClickListener(new ThirdItemClickListener(this));
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = this.getWidth(); 
		int viewHeight = this.getHeight(); 
		
		// Each rectangle is one pixel thick, and these two are the top and bottom edges of the
		// row.
		canvas.drawRect(0, 0, viewWidth, 1, DeviceInfo.peekInstance().palePaint);
		canvas.drawRect(0, viewHeight - 1, viewWidth, viewHeight, DeviceInfo.peekInstance().palePaint);
		// The vertical separators sit on the last pixel column of the first and second tiles, at x
		// 239 and 479 on a 720-pixel screen.
		canvas.drawRect(itemWidth - 1, 0, itemWidth, viewHeight, DeviceInfo.peekInstance().palePaint);
		canvas.drawRect(itemWidth * 2 - 1, 0, itemWidth * 2, viewHeight, DeviceInfo.peekInstance().palePaint);
	}	
	
	@Override
	public void setInfo(Object info) {
		// Null info leaves items and all three tiles as they were.
		if (info != null)
		{
			super.setInfo(info);
			// Expects a LinkedList of UnknownInfo. With fewer than three entries, the remaining
			// tiles are hidden.
			items = (LinkedList<UnknownInfo>) info;
			// Tiles beyond the list size are hidden but keep their earlier info, and the
			// listeners' size checks keep a click from reaching an item that is no longer present.
			firstItem.setVisibility(items.size() > 0 ? VISIBLE : INVISIBLE);
			secondItem.setVisibility(items.size() > 1 ? VISIBLE : INVISIBLE);
			thirdItem.setVisibility(items.size() > 2 ? VISIBLE : INVISIBLE);
			if (items.size() > 0)
				firstItem.setInfo(items.get(0));
			if (items.size() > 1)
				secondItem.setInfo(items.get(1));
			if (items.size() > 2)
				thirdItem.setInfo(items.get(2));
		}
	}	
	
}
