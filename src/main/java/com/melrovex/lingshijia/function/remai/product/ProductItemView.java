/*
 * One grid cell that shows a product's image, optional tag badge, title, price, sales count and
 * cart icon. setInfo binds a ProductInfo into these views, and the click listeners read the
 * product field to log taps and act on them. Cell size and child positions come from scaled fixed
 * values.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.refresh.recycler.ItemView;

public class ProductItemView extends ItemView
{
	
	private LifecycleImageView imageView=null;
	private LifecycleImageView tagImageView=null;
	private TextView titleText=null;
	private TextView priceText=null;
	private TextView salesText=null;
	private LifecycleImageView cartButton=null;
	
	/**
	 * Null until the first setInfo; both click listeners check it before use.
	 */
	ProductInfo product=null;
	
	public ProductItemView(Context context)
	{
		super(context);
		initSize();
		
		initImage();
		initTagImage();
		initTitle();
		initPrice();
		initSales();
		initCartButton();
	}
	
	@Override
	public void setInfo(Object o)
	{
		// A null value is ignored and the previous product stays bound. A non-ProductInfo value
		// throws ClassCastException at the cast.
		if(o!=null)
		{
			super.setInfo(o);
			product=(ProductInfo)o;
			
			ImageUrlBuilder builder=new ImageUrlBuilder();
			// Requests the first image URL at size 160 by 160.
			builder.setSourceUrl(product.imageUrl[0]);
			builder.setSize(160, 160, 0);
			builder.buildFinalUrl();
			imageView.setInfo(builder);
			
			int tagType=product.getTagTypeRes();
			// A tag resource of 0 means no badge, so the tag view is released with hide2 and
			// removed from layout with GONE.
			if(tagType!=0)
			{
				builder=new ImageUrlBuilder();
				builder.setQualityOption(tagType, false);
				tagImageView.setInfo(builder);
				tagImageView.display2();
				tagImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				tagImageView.hide2();
				tagImageView.setVisibility(View.GONE);
			}
			
			titleText.setText(product.title[0]);
			bindPriceAndSales();
		}
	}
	
	private void bindPriceAndSales()
	{
		// The preformatted priceStr is preferred over formatting the numeric price.
		if(product.priceStr!=null)
			priceText.setText("¥"+product.priceStr);
		else
			priceText.setText("¥"+DeviceInfo.formatPrice(product.price));
		// A null salesVolume leaves the line blank rather than showing "null人购买".
		if(product.salesVolume!=null)
			salesText.setText(product.salesVolume+"人购买");
		else
			salesText.setText("");
	}
	
	//规定产品项的宽高
	private void initSize()
	{
		// The cell is a third of the screen wide, with a height-to-width ratio of 420 to 250.
		// Multiplying before dividing keeps precision: a width of 360 gives 360*420/250 = 604.
		int viewWidth=AppConstants.SCREEN_WIDTH/3;
		int viewHeight=viewWidth*420/250;
		this.setLayoutParams(new RecyclerView.LayoutParams(viewWidth, viewHeight));
		this.setOnClickListener(new ProductItemClickListener(this));
	}
	
	private void initImage()
	{
		imageView=new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin=ScreenUtils.scaleToScreen(26);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(imageView);
	}
	
	private void initTagImage()
	{
		// Aligns the badge with the image's left edge inside the cell. If scaleToScreen(220) were
		// 220 on a 1080-wide screen, this gives (360-220)/2 = 70.
		int marginLeft=(AppConstants.SCREEN_WIDTH/3-ScreenUtils.scaleToScreen(220))/2;
		tagImageView=new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(56), ScreenUtils.scaleToScreen(64));
		params.leftMargin=marginLeft;
		params.topMargin=ScreenUtils.scaleToScreen(26);
		tagImageView.setLayoutParams(params);
		tagImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(tagImageView);
	}
	
	private void initTitle()
	{
		titleText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		params.leftMargin=ScreenUtils.scaleToScreen(24);
		params.rightMargin=ScreenUtils.scaleToScreen(24);
		// The title starts 18 units below the image's bottom edge (26 + 220 = 246).
		params.topMargin=ScreenUtils.scaleToScreen(264);
		titleText.setLayoutParams(params);
		titleText.setIncludeFontPadding(false);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		titleText.setTextColor(Color.parseColor("#333333"));
		titleText.setLineSpacing(ScreenUtils.scaleToScreen(8), 1);
		this.addView(titleText);
	}
	
	private void initPrice()
	{
		priceText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		params.leftMargin=ScreenUtils.scaleToScreen(24);
		// The price sits 56 units above the bottom edge, which keeps it above the sales line at
		// 26.
		params.bottomMargin=ScreenUtils.scaleToScreen(56);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceText.setLayoutParams(params);
		priceText.setIncludeFontPadding(false);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		priceText.setTypeface(Typeface.DEFAULT_BOLD);
		this.addView(priceText);
	}
	
	private void initSales()
	{
		salesText=new TextView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		params.leftMargin=ScreenUtils.scaleToScreen(24);
		params.bottomMargin=ScreenUtils.scaleToScreen(26);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		salesText.setLayoutParams(params);
		salesText.setIncludeFontPadding(false);
		salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21));
		salesText.setTextColor(Color.parseColor("#999999"));
		salesText.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		this.addView(salesText);
	}
	
	private void initCartButton()
	{
		cartButton=new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(93), ScreenUtils.scaleToScreen(102));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cartButton.setLayoutParams(params);
		// Padding shrinks the drawn icon inside the 93 by 102 touch area to 45 by 42 scaled units.
		cartButton.setPadding(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30));
		this.addView(cartButton);
		
		ImageUrlBuilder builder=new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.add_shopcart_icon, false);
		cartButton.setInfo(builder);
		// The cart icon is fixed, so it is loaded once at construction rather than on each bind.
		cartButton.display2();
		cartButton.setOnClickListener(new CartClickListener(this));
	}
	
}
