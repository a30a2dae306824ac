/*
 * Renders one ordered product row on the checkout page: a square picture on the left, a title of
 * up to two lines, and the price and order count on the right, with a divider along the top. The
 * constructor builds each child with fixed margins passed through ScreenUtils.scaleToScreen.
 * setInfo fills the children from a ProductInfo, and refreshCount redraws only the count from the
 * same stored object. Because refreshCount re-reads getOrderCount, it reflects any setOrderCount
 * made on that object elsewhere, such as by QuantityTextWatcher when both views share the object.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductItemView extends LifecycleRelativeLayout{
	
	private LifecycleImageView productImage = null;
	private TextView titleView = null;
	private TextView priceView = null;
	private TextView countView = null;
	
	private TextView detailView = null;
	
	private ProductInfo productInfo = null;
	public ProductItemView(Context context) {
		super(context);

		initLayout();
		initImage();
		initPrice();
		initTitle();
		initCount();
		initDetail();
	}
	
	private void initLayout(){
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(180)));
		setBackgroundColor(Color.WHITE);
	}
	
	private void initImage(){
		productImage = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(140),
				ScreenUtils.scaleToScreen(140));
		layout.leftMargin = ScreenUtils.scaleToScreen(20);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		productImage.setLayoutParams(layout);
		// CENTER_CROP fills the 140 by 140 box and trims whichever side of the picture is longer.
		productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(productImage);
	}
	
	private void initPrice(){
		priceView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.topMargin = ScreenUtils.scaleToScreen(20);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceView.setLayoutParams(layout);
		priceView.setIncludeFontPadding(false);
		priceView.setSingleLine(true);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		priceView.setTextColor(Color.parseColor("#000000"));
		priceView.setGravity(Gravity.RIGHT);
		addView(priceView);
		
		// Id 1000 is what titleView's LEFT_OF rule refers to. RelativeLayout resolves that rule
		// when it measures, so setting the id after addView still works.
		priceView.setId(1000);
	}
	
	private void initTitle(){
		titleView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
		// 184 clears the picture: its left margin of 20 plus its width of 140 is 160, which leaves
		// a gap of 24 before the text.
		layout.leftMargin = ScreenUtils.scaleToScreen(184);
		layout.topMargin = ScreenUtils.scaleToScreen(20);
		layout.rightMargin = ScreenUtils.scaleToScreen(10);
		// Keeping the title left of the price stops a long title from running under the price.
		// Past two lines, the title ends in an ellipsis.
		layout.addRule(RelativeLayout.LEFT_OF,1000);
		titleView.setLayoutParams(layout);
		titleView.setIncludeFontPadding(false);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		titleView.setTextColor(Color.parseColor("#000000"));
		titleView.setLineSpacing(ScreenUtils.scaleToScreen(12), 1);
		addView(titleView);
	}
	
	private void initCount(){
		countView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.topMargin = ScreenUtils.scaleToScreen(68);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countView.setLayoutParams(layout);
		countView.setIncludeFontPadding(false);
		countView.setSingleLine(true);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		countView.setTextColor(Color.parseColor("#999999"));
		countView.setGravity(Gravity.RIGHT);
		addView(countView);
	}
	
	private void initDetail(){
		detailView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(184);
		layout.topMargin = ScreenUtils.scaleToScreen(136);
		detailView.setLayoutParams(layout);
		detailView.setIncludeFontPadding(false);
		detailView.setSingleLine(true);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		detailView.setTextColor(Color.parseColor("#999999"));
		
		addView(detailView);
	}
	
	@Override
	public void setInfo(Object info) {
		
		// A null info leaves every child and the stored product as they were.
		if(info != null){
			
			super.setInfo(info);
			productInfo = (ProductInfo)info;
			
			ImageUrlBuilder urlBuidler = new ImageUrlBuilder();
			urlBuidler.setSourceUrl(productInfo.getPicUrl());
			urlBuidler.setSize(140,140,0);
			urlBuidler.buildFinalUrl();
			productImage.setInfo(urlBuidler);
			
			titleView.setText(productInfo.getTitle());
			
			String price = productInfo.getProPrice();
			// getProPrice is preferred, and getPrice is the fallback when it is null or empty. If
			// both are null or empty, the previous price text stays.
			if(price == null || price.equals("")){
				price = productInfo.getPrice();
			}
			if(price != null && !price.equals("")){
				String tempStr = "¥" + price;
				priceView.setText(tempStr);
			}
			// The count is shown as x followed by the number; for example, an order count of 3
			// shows x3.
			String tempStr = "x" + productInfo.getOrderCount();
			countView.setText(tempStr);
		}
	}
	
	/**
	 * Needs a setInfo call with non-null info first, because productInfo is null before that.
	 */
	public void refreshCount(){
		
		String tempStr = "x" + productInfo.getOrderCount();
		countView.setText(tempStr);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A one-pixel line across the full width separates this row from the one above.
		canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
	}

}
