/*
 * Shows one menu entry as a 100-unit square icon centred at the top, with a one-line centred title
 * below it, in a box a quarter of the screen wide. setInfo stores the ShopListMenuInfo in the
 * package-visible info field, which MenuItemClickListener reads on tap, so taps do nothing until
 * an info is bound.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ShopListMenuInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class MenuItem extends LifecycleRelativeLayout {

	private LifecycleImageView icon = null;
	private TextView titleView = null;
	
	ShopListMenuInfo info = null;
	
	public MenuItem(Context context) {
		
		super(context);
		
		this.initLayout();
		this.initIcon();
		this.initTitle();
		
	}
		
	@Override
	public void setInfo(Object m){
		
		if(m != null){
			
			super.setInfo(m);
			
			// A non-ShopListMenuInfo argument throws ClassCastException here; null is ignored and
			// the previous info stays.
			info = (ShopListMenuInfo)m;
			
			
			titleView.setText(info.getTitle());
			
			ImageUrlBuilder u = new ImageUrlBuilder();
			u.setSourceUrl(info.getImageUrl());
			// The image is requested at 100 by 100, matching the icon's 100 by 100 scaled layout.
			u.setSize(100,100,0);
			u.buildFinalUrl();
			icon.setInfo(u);			
			icon.display2();			
			
		}
		
	}
	
	private void initLayout(){
		
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.SCREEN_WIDTH/4,AppConstants.NONE_ID));
		// The listener covers the whole item, not just the icon or the title.
		this.setOnClickListener(new MenuItemClickListener(this));
		
	}
	
	private void initTitle(){
		
		titleView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		// The icon's top margin of 30 plus its height of 100 ends at 130, so the title starts 20
		// units below the icon.
		p.topMargin = ScreenUtils.scaleToScreen(150);
		titleView.setLayoutParams(p);
		titleView.setIncludeFontPadding(false);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
		titleView.setTextColor(Color.BLACK);
		this.addView(titleView);
		
	}
	
	private void initIcon(){
		
		icon = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(100),ScreenUtils.scaleToScreen(100));
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.topMargin = ScreenUtils.scaleToScreen(30);
		icon.setLayoutParams(p);
		this.addView(icon);
		
	}
	
}
