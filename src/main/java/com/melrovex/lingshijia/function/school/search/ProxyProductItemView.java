/*
 * Builds one fixed-height row of product search results in code: product name, price, monthly
 * sales, a small image, a proxy name and a dorm line, each placed inside a relative layout by
 * scaled margins or right alignment. The constructor creates every child once and attaches a
 * listener that opens the seller's shop. setInfo later fills those same children from a
 * ProxyProductSearchInfo. Because the adapter reuses these rows, setInfo skips all rebinding when
 * the incoming info reports itself the same as the one already shown.
 */
package com.melrovex.lingshijia.function.school.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ProxyProductSearchInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProxyProductItemView extends LifecycleRelativeLayout{

	private TextView nameText=null;
	private TextView priceText=null;
	private LifecycleImageView imageView=null;
	private TextView shopText=null;
	private TextView dormText=null;
	private TextView salesText=null;
	
	/**
	 * Package-visible so ProductItemClickListener can read the seller id from the row it is
	 * attached to; null until the first non-null setInfo.
	 */
	ProxyProductSearchInfo	productInfo=null;
	public ProxyProductItemView(Context context) {
		super(context);
		
		// Children are added in this order, and none is positioned relative to another; each uses
		// only its own margins or parent alignment.
		initLayout();
		initName();
		initPrice();
		initSales();
		initImage();
		initShop();
		initDorm();
	}

	@Override
	public void setInfo(Object data){
		// A null argument is ignored, so the row keeps showing its previous item. Non-null data
		// must be a ProxyProductSearchInfo or the cast below throws ClassCastException.
		if(data!=null){
			super.setInfo(data);
			
			// Rebinding, including building a new image URL, happens only on first use or when
			// isSame reports different data. A recycled row that gets the same item again
			// therefore does no work.
			if(productInfo==null || !productInfo.isSame((ProxyProductSearchInfo) data)){
				productInfo=(ProxyProductSearchInfo) data;
				
				ImageUrlBuilder builder=new ImageUrlBuilder();
				builder.setSourceUrl(productInfo.getHeadUrl());
				// Requests a 100 by 100 image variant of the head URL for a view that is 50 by 50
				// scaled units and center-cropped.
				builder.setSize(100, 100, 0);
				builder.buildFinalUrl();
				imageView.setInfo(builder);
				
				// The price is a yuan sign followed by the raw getCurrentPrice value with no
				// formatting. Sales read 月销N份, so 12 becomes 月销12份.
				priceText.setText("￥"+productInfo.getCurrentPrice());
				nameText.setText(productInfo.getProductName());
				shopText.setText(productInfo.getProxyName());
				salesText.setText("月销"+productInfo.getMonthSales()+"份");
				dormText.setText(productInfo.getDorm());
			}
		}
	}
	
	private void initLayout(){
		// A height of 191 scaled units matches the AbsListView params that the adapter gives each
		// row.
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.scaleToScreen(191)));
		setBackgroundColor(Color.parseColor("#ffffff"));
		setOnClickListener(new ProductItemClickListener(this));
	}
	
	private void initName(){
		nameText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=ScreenUtils.scaleToScreen(30);
		params.topMargin=ScreenUtils.scaleToScreen(30);
		// A right margin of 170 keeps the single-line, ellipsized name out of the right column
		// used by the price.
		params.rightMargin=ScreenUtils.scaleToScreen(170);
		nameText.setLayoutParams(params);
		nameText.setTextColor(Color.parseColor("#000000"));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		nameText.setIncludeFontPadding(false);
		nameText.setSingleLine();
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		nameText.setPadding(0, 0, 0, 0);
		addView(nameText);
	}
	
	private void initPrice(){
		priceText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Because the price is right-aligned, a longer price grows leftward toward the name.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin=ScreenUtils.scaleToScreen(30);
		params.topMargin=ScreenUtils.scaleToScreen(32);
		priceText.setLayoutParams(params);
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		priceText.setIncludeFontPadding(false);
		priceText.setSingleLine();
		// Fake bold draws the price thicker without switching typeface.
		priceText.getPaint().setFakeBoldText(true);
		priceText.setPadding(0, 0, 0, 0);
		addView(priceText);
	}
	
	private void initSales(){
		salesText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=ScreenUtils.scaleToScreen(30);
		params.topMargin=ScreenUtils.scaleToScreen(78);
		salesText.setLayoutParams(params);
		salesText.setTextColor(Color.parseColor("#666666"));
		salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
		salesText.setIncludeFontPadding(false);
		salesText.setSingleLine();
		salesText.setPadding(0, 0, 0, 0);
		addView(salesText);
	}
	
	private void initImage(){
		imageView=new LifecycleImageView(getContext());
		// Rows are stacked by top margin: name at 30, sales at 78, image at 121, dorm at 129 and
		// shop at 132. The shop text starts at left 102, past the 50-unit image at left 30.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(50));
		params.leftMargin=ScreenUtils.scaleToScreen(30);
		params.topMargin=ScreenUtils.scaleToScreen(121);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView);
	}
	
	private void initShop(){
		shopText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=ScreenUtils.scaleToScreen(102);
		params.topMargin=ScreenUtils.scaleToScreen(132);
		shopText.setLayoutParams(params);
		shopText.setTextColor(Color.parseColor("#666666"));
		shopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		shopText.setIncludeFontPadding(false);
		shopText.setSingleLine();
		shopText.setPadding(0, 0, 0, 0);
		addView(shopText);
	}
	
	private void initDorm(){
		dormText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The dorm line shares the right column and 30-unit right margin with the price.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin=ScreenUtils.scaleToScreen(30);
		params.topMargin=ScreenUtils.scaleToScreen(129);
		dormText.setLayoutParams(params);
		dormText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		dormText.setIncludeFontPadding(false);
		dormText.setTextColor(Color.parseColor("#666666"));
		dormText.setSingleLine();
		dormText.setPadding(0, 0, 0, 0);
		addView(dormText);
	}
}
