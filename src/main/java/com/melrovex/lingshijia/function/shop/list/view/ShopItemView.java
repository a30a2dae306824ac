/*
 * Renders one row of a shop list: an icon with an optional recent-purchase label, the name,
 * monthly sales, status, dorm, up to three comment tags and up to four promotion lines. The
 * constructor builds every child view once and hides the optional ones. setInfo rebinds them from
 * a ShopInfo, showing or hiding children and recomputing the row height from how many promotions
 * are shown. The bound ShopInfo is kept in a package-visible field, and the click listener set in
 * the constructor is given this view.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ManJianInfo;
import com.melrovex.lingshijia.function.info.ProductGroupInfo;
import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ShopItemView extends LifecycleRelativeLayout {
	
	private LifecycleImageView icon = null;
	private TextView recentBuyView = null;
	private TextView nameView = null;
	private TextView monthSalesView = null;
	private TextView statusView = null;
	private TextView dormView = null;
	
	private ArrayList<TextView> tagViews = null;
	
	private ArrayList<ShopTagView> promoViews = null;
	
	ShopInfo shopInfo = null;
	
	/**
	 * URL of the image now loaded, or null while the default head image shows. setInfo compares
	 * against it to skip reloading.
	 */
	private String lastPicUrl = null;
	
	public ShopItemView(Context c) {
		
		super(c);		
		
		this.initLayout();
		this.initIcon();
		this.initRecentBuy();
		this.initName();
		this.initMonthSales();
		this.initStatus();
		this.initDorm();
		this.initTags();
		this.initPromos();
		
		this.setOnClickListener(new ShopItemClickListener(this));
		
	}
	
	@Override
	public void setInfo(Object m){
		
		// super.setInfo runs even for null, but a null argument then changes nothing else in the
		// row.
		super.setInfo(m);
		
		if(m != null){
			
			shopInfo = (ShopInfo)m;
			
			// The icon reloads only when the URL changes, so rebinding the same shop does not
			// restart the image load. A null URL shows the default head image.
			if(shopInfo.getPicUrl() != null && (lastPicUrl == null || !lastPicUrl.equals(shopInfo.getPicUrl()))){
				
				ImageUrlBuilder u = new ImageUrlBuilder();
				u.setSourceUrl(shopInfo.getPicUrl());
				u.setSize(130, 130,0);
				u.buildFinalUrl();
				icon.setInfo(u);
				icon.display2();
				
				lastPicUrl = shopInfo.getPicUrl();
				
			}else if(shopInfo.getPicUrl() == null && lastPicUrl != null){
				
				// Reached only when the URL went from non-null to null. When both are null nothing
				// runs, so the default set in initIcon stays.
				ImageUrlBuilder u = new ImageUrlBuilder();
				u.setQualityOption(R.drawable.shop_default_head,false);
				icon.setInfo(u);
				icon.display2();
				
				lastPicUrl = null;
				
			}
			
			// Each branch sets visibility both ways, so a label shown for an earlier bind never
			// stays visible.
			if(shopInfo.isLastBuy()){
				
				recentBuyView.setVisibility(VISIBLE);
				
			}else{
				
				recentBuyView.setVisibility(GONE);
				
			}
			
			nameView.setText(shopInfo.getName());
			
			// The text is 月销, the count and 份; for example, 12 gives 月销12份.
			monthSalesView.setText("月销"+shopInfo.getMonthSales()+"份");
			
			// Status 1 and status 2 each get their own text colour, and any other value, including
			// 0, gets the third. The text itself comes from getState.
			if(shopInfo.getStatus() == 1){
				
				statusView.setTextColor(Color.parseColor("#2eb641"));
				
			}else if(shopInfo.getStatus() == 2){
				
				statusView.setTextColor(Color.parseColor("#fb9a00"));
				
			}else{
				
				statusView.setTextColor(Color.parseColor("#ff334d"));
				
			}
			
			statusView.setText(shopInfo.getState());
			
			dormView.setText("("+shopInfo.getDorm()+")");
			
			// Elements must be ShopInfoImpl.TagInfo, and only the first three are shown. A null
			// list hides them.
			ArrayList tags = shopInfo.getTags();
			
			if(tags != null){
				
				// A list of one tag shows slot 0 and hides slots 1 and 2, so tags from an earlier
				// bind never linger.
				for(int i = 0; i < 3; i++){
					
					TextView v = tagViews.get(i);
					
					if(tags.size() > i){
						
						ShopInfoImpl.TagInfo t = (ShopInfoImpl.TagInfo)tags.get(i);
						v.setText(t.impress);
						v.setVisibility(VISIBLE);
						
					}else{
						
						v.setVisibility(GONE);
						
					}
					
				}
				
			}else{
				
				for(TextView v : tagViews){
					v.setVisibility(GONE);
				}
				
			}
			
			// Height starts at 192 units, the top of the promotion area. Each shown promotion adds
			// 40, and any promotion at all adds a 12-unit bottom gap. With a ManJian entry and a
			// self-product description that is 192 + 40 + 40 + 12 = 284 before scaling; with none
			// it stays 192.
			int yOffset = ScreenUtils.scaleToScreen(192);			
			
			int count = 0;
			
			// All four promotion slots are hidden first, so only the ones filled below show.
			for(ShopTagView v : promoViews){
				
				v.setVisibility(GONE);
				
			}
			
			ArrayList manjian = shopInfo.getManJianList();
			
			if(manjian != null && !manjian.isEmpty()){
				
				// Promotions fill slots in order of count, so the shown lines stack from the top
				// slot with no gaps, and setSimple gives each slot its kind wherever it lands.
				// count never passes 4, because there are four checks and each adds at most one.
				ShopTagView pView = promoViews.get(count);
				pView.setSimple(0);
				// Only the first ManJian entry is shown, however long the list is.
				pView.setText(((ManJianInfo)manjian.get(0)).getName());
				pView.setVisibility(VISIBLE);
				
				count++;
				yOffset += ScreenUtils.scaleToScreen(40);
				
			}
			
			ArrayList combines = shopInfo.getCombineProductList();
			
			if(combines != null && !combines.isEmpty()){
				
				ShopTagView pView = promoViews.get(count);
				pView.setSimple(1);
				pView.setText(((ProductGroupInfo)combines.get(0)).getCombineProductsName());				
				pView.setVisibility(VISIBLE);
				
				count++;
				
				yOffset += ScreenUtils.scaleToScreen(40);
				
			}
			
			// A null or empty description shows no line and adds no height.
			if(shopInfo.getSelfProductDescription() != null && !shopInfo.getSelfProductDescription().equals("")){
				
				ShopTagView pView = promoViews.get(count);
				pView.setSimple(2);
				pView.setText(shopInfo.getSelfProductDescription());
				pView.setVisibility(VISIBLE);
				
				count++;
				yOffset += ScreenUtils.scaleToScreen(40);
				
			}
			
			if(shopInfo.getFenxiaoProductDescription() != null && !shopInfo.getFenxiaoProductDescription().equals("")){
				
				ShopTagView pView = promoViews.get(count);
				pView.setSimple(3);
				pView.setText(shopInfo.getFenxiaoProductDescription());
				pView.setVisibility(VISIBLE);
				count++;
				
				yOffset += ScreenUtils.scaleToScreen(40);
				
			}			
			
			if(count != 0){
				
				yOffset += ScreenUtils.scaleToScreen(12);
				
			}
			
			// Writing the height back replaces the 358-unit height from initLayout on every bind.
			ViewGroup.LayoutParams params = this.getLayoutParams();
			
			params.height = yOffset;
			
			this.setLayoutParams(params);
			
		}
		
	}
	
	private void initLayout(){
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(358));
		this.setLayoutParams(params);		
		
	}
		
	private void initIcon(){
		
		icon = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(130), ScreenUtils.scaleToScreen(130));		
		p.leftMargin = ScreenUtils.scaleToScreen(28);
		p.topMargin = ScreenUtils.scaleToScreen(28);
		icon.setLayoutParams(p);
		// FIT_XY stretches the image to fill the 130 by 130 box, the same size setInfo requests.
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(icon);
		
		// The default head image loads here so the icon is never blank, and lastPicUrl stays null
		// to match it.
		ImageUrlBuilder u = new ImageUrlBuilder();
		u.setQualityOption(R.drawable.shop_default_head,false);
		icon.setInfo(u);
		icon.display2();
		
	}	
	
	private void initRecentBuy(){
		
		recentBuyView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(130), ScreenUtils.scaleToScreen(32));
		p.leftMargin = ScreenUtils.scaleToScreen(28);
		// The icon spans 28 to 158, so this 32-high label, from 130 to 162, overlaps its bottom
		// edge. It is added after the icon, so it draws over it.
		p.topMargin = ScreenUtils.scaleToScreen(130);
		recentBuyView.setLayoutParams(p);
		recentBuyView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		recentBuyView.setTextColor(Color.WHITE);
		recentBuyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
		recentBuyView.setIncludeFontPadding(false);
		recentBuyView.setGravity(Gravity.CENTER);
		recentBuyView.setText("最近购买");
		recentBuyView.setVisibility(GONE);
		this.addView(recentBuyView);
		
	}
	
	private void initName(){
		
		nameView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// A left margin of 190 starts the text right of the icon, which ends at 28 + 130 = 158.
		// The right margin of 158 leaves room for the right-aligned status.
		p.leftMargin = ScreenUtils.scaleToScreen(190);
		p.topMargin = ScreenUtils.scaleToScreen(28);
		p.rightMargin = ScreenUtils.scaleToScreen(158);
		nameView.setLayoutParams(p);
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(32));
		nameView.setIncludeFontPadding(false);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		this.addView(nameView);
		
	}
	
	private void initMonthSales(){
		
		monthSalesView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		p.leftMargin = ScreenUtils.scaleToScreen(190);
		p.topMargin = ScreenUtils.scaleToScreen(80);
		monthSalesView.setLayoutParams(p);
		monthSalesView.setTextColor(Color.parseColor("#666666"));
		monthSalesView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
		monthSalesView.setIncludeFontPadding(false);
		this.addView(monthSalesView);		
		
	}
	
	private void initStatus(){
		
		statusView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.rightMargin = ScreenUtils.scaleToScreen(33);
		p.topMargin = ScreenUtils.scaleToScreen(28);
		statusView.setLayoutParams(p);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(32));
		statusView.setIncludeFontPadding(false);
		statusView.setGravity(Gravity.RIGHT);
		this.addView(statusView);
		
	}
	
	private void initDorm(){
		
		dormView = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.rightMargin = ScreenUtils.scaleToScreen(33);
		// Status at top 28 and dorm at top 80 line up with the name and the monthly sales on the
		// left.
		p.topMargin = ScreenUtils.scaleToScreen(80);
		dormView.setLayoutParams(p);
		dormView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
		dormView.setIncludeFontPadding(false);
		dormView.setTextColor(Color.parseColor("#666666"));
		dormView.setGravity(Gravity.RIGHT);
		this.addView(dormView);
		
	}
	
	private void initTags(){
		
		tagViews = new ArrayList<TextView>();
		
		// tag views get ids from 10000 on so that each can sit right of the previous one
		int lastTagId = 9999;
		
		for(int i = 0; i < 3; i++){
			
			TextView v = new TextView(this.getContext());
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(40));
			// Only the first tag has a fixed left margin of 190; the second and third sit 20 units
			// right of the tag before them.
			if(i == 0){
				
				p.leftMargin = ScreenUtils.scaleToScreen(190);
				
			}else{
				
				p.leftMargin = ScreenUtils.scaleToScreen(20);
				p.addRule(RelativeLayout.RIGHT_OF,lastTagId);
				
			}
			// Tags are 40 high, so at top 122 they end at 162, 30 units above the first promotion
			// slot at 192.
			p.topMargin = ScreenUtils.scaleToScreen(122);
			v.setLayoutParams(p);
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(26));
			v.setTextColor(Color.parseColor("#999999"));
			v.setIncludeFontPadding(false);
			v.setGravity(Gravity.CENTER);
			v.setBackgroundResource(R.drawable.comment_tag_shape);
			v.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);
			lastTagId += 1;
			v.setId(lastTagId);
			this.addView(v);
			
			v.setVisibility(GONE);
			
			tagViews.add(v);
			
		}
		
	}
	
	private void initPromos(){
		
		promoViews = new ArrayList<ShopTagView>();
		
		for(int i = 0; i < 4; i++){
			
			ShopTagView v = new ShopTagView(this.getContext());
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(28));
			// Slots sit at 192, 232, 272 and 312 units, so each slot's place is fixed and setInfo
			// decides only which ones show.
			p.topMargin = ScreenUtils.scaleToScreen(i*40+192);
			v.setLayoutParams(p);			
			// setInfo overwrites this kind before a slot is shown.
			v.setSimple(i);
			v.setText("");
			this.addView(v);
			
			v.setVisibility(GONE);
			
			promoViews.add(v);
			
		}
		
	}

}
