/*
 * Builds a fixed-size card centred in its parent: a banner image from a local drawable at the top
 * and a full-width "点击申请" text button at the bottom, whose taps go to ApplyClickListener. The
 * constructor runs the three init methods in order, so the card's own layout parameters are set
 * before any child is added.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ApplyView extends LifecycleRelativeLayout {
	
	private TextView applyButton = null;	
	
	public ApplyView(Context c) {
		
		super(c);
		
		this.initLayout();
		this.initBanner();
		this.initApplyButton();
		
	}
	
	public void initLayout(){
		
		// The card is 414 by 578 scaled units. The 434-high banner at the top and the 80-high
		// button at the bottom leave 578 - 434 - 80 = 64 units of gap between them.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(414), ScreenUtils.scaleToScreen(578));
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(p);
		
	}
	
	/**
	 * The constructor calls this once, and each call adds another banner view.
	 */
	public void initBanner(){
		
		LifecycleImageView banner = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(434));
		banner.setLayoutParams(p);
		this.addView(banner);
		
		ImageUrlBuilder url = new ImageUrlBuilder();
		url.setQualityOption(R.drawable.apply,false);
		banner.setInfo(url);
		banner.display2();
				
	}
	
	public void initApplyButton(){
		
		applyButton = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(80));
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		applyButton.setLayoutParams(p);
		this.addView(applyButton);
		applyButton.setBackgroundColor(Color.parseColor("#ff334d"));
		applyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(34));
		applyButton.setTextColor(Color.WHITE);
		applyButton.setText("点击申请");
		applyButton.setGravity(Gravity.CENTER);
		
		applyButton.setOnClickListener(new ApplyClickListener(this));		
	}

	
}
