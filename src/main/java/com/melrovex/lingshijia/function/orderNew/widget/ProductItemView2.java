/*
 * Draws one product row of an order: a square image on the left, the title beside it, the price
 * top right and an "x" count bottom right, all filled by setInfo from a ProductInfo. The price
 * gets id 1000, and the title's LEFT_OF rule uses that id to keep the title clear of the price.
 * openOrderDetail uses the same info to open the order's detail page and does nothing before
 * setInfo.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductItemView2 extends LifecycleRelativeLayout{
	private LifecycleImageView image = null;
	private TextView title = null;
	private TextView price = null;
	private TextView count = null;
	
	/**
	 * Null until setInfo. updatePrice reads it without a check and is only called after it is set.
	 */
	private ProductInfo info = null;
	
	public ProductItemView2(Context context) {
		super(context);
		initLayout();
		initImage();
		initPrice();
		initTitle();
		initCount();
	}
	
	public void openOrderDetail(){
		if(info!=null){
			Bundle bundle = new Bundle();
			bundle.putString("OrderId", info.orderId);
			// Sends the order id under "OrderId", the same extra key that CommentOrderPage reads.
			PageManager.getSharedInstance().openPage("OrderDetailPageNew",true,bundle);
		}
	}
	
	@Override
	public void setInfo(Object obj){
		// A null argument leaves the row as it was; anything else must be a ProductInfo.
		if(obj!=null){
			super.setInfo(obj);
			info = (ProductInfo)obj;
			
			ImageUrlBuilder builder = new ImageUrlBuilder();
			// Only the first image and first title are used, so both arrays need at least one
			// element or the indexing throws.
			builder.setSourceUrl(info.imageUrl[0]);
			// Asks for a 140 by 140 image, the same numbers the image view passes to scaleToScreen
			// for its size.
			builder.setSize(140, 140, 0);
            builder.buildFinalUrl();
            
            image.setInfo(builder);
            
            title.setText(info.title[0]);
            // For example, orderCount 3 shows "x3".
            count.setText("x"+info.orderCount);
            updatePrice();
		}
	}
	
	private void updatePrice(){
		// A preset price string wins; otherwise the numeric price goes through
		// DeviceInfo.formatPrice. Either way the ¥ sign is put in front.
		if(info.priceStr != null){
			price.setText("\u00a5"+info.priceStr);
		}else{
			price.setText("\u00a5"+DeviceInfo.formatPrice(info.price));
		}
	}
	
	private void initLayout(){
		// Before scaling, the height of 180 is 20 top margin plus 140 image plus 20 below.
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(180)));
		setBackgroundColor(Color.WHITE);
	}
	
	private void initImage(){
		image = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(140),ScreenUtils.scaleToScreen(140));
		params.leftMargin = ScreenUtils.scaleToScreen(20);
		params.topMargin = ScreenUtils.scaleToScreen(20);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image);
	}
	
	private void initPrice(){
		price = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
		params.rightMargin = ScreenUtils.scaleToScreen(20);
		params.topMargin = ScreenUtils.scaleToScreen(20);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		price.setLayoutParams(params);
		price.setIncludeFontPadding(false);
		price.setSingleLine(true);
		price.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		price.setTextColor(Color.parseColor("#000000"));
		price.setGravity(Gravity.RIGHT);
		addView(price);
		// the title is laid out to the left of this id
		price.setId(1000);
	}
	
	private void initTitle(){
		title = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
		// 180 is the image's left margin 20 plus its width 140 plus a gap of 20, so the title
		// starts just right of the image.
		params.leftMargin = ScreenUtils.scaleToScreen(180);
		params.topMargin = ScreenUtils.scaleToScreen(20);
		// With its right edge bounded by the price, the title wraps to at most two lines and ends
		// with an ellipsis past that.
		params.addRule(RelativeLayout.LEFT_OF, 1000);
		title.setLayoutParams(params);
		title.setIncludeFontPadding(false);
		title.setMaxLines(2);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		title.setTextColor(Color.parseColor("#000000"));
		title.setLineSpacing(ScreenUtils.scaleToScreen(12), 1.0f);
		addView(title);
	}
	
	private void initCount(){
		count = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
		params.rightMargin = ScreenUtils.scaleToScreen(20);
		params.bottomMargin = ScreenUtils.scaleToScreen(20);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pins the count to the bottom-right corner, 20 in from both edges before scaling.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		count.setLayoutParams(params);
		count.setIncludeFontPadding(false);
		count.setSingleLine(true);
		count.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		count.setTextColor(Color.parseColor("#000000"));
		count.setGravity(Gravity.RIGHT);
		addView(count);
	}
	
}
