/*
 * A dark summary band with a carrier logo on the left and three lines of text to its right: the
 * name in yellow, then the waybill number and the logistics state, each with a fixed label in
 * front. The constructor builds the children in a fixed order with scaled margins. The detail view
 * calls the setters after a successful tracking response.
 */
package com.melrovex.lingshijia.function.wuliu.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class WuLiuHeaderView extends LifecycleRelativeLayout {
	
	private LifecycleImageView logoImage = null;
	private TextView nameText = null;
	private TextView idText = null;
	private TextView stateText = null;
	
	public WuLiuHeaderView(Context context){
		super(context);
		initLayout();
		initLogo();
		initNameText();
		initIdText();
		initStateText();
	}
	
	private void initLayout(){
		// The band is scaled 170 high with a dark grey background.
		setLayoutParams(new LayoutParams(AppConstants.INVALID_ID,ScreenUtils.scaleToScreen(170)));
		setBackgroundColor(Color.parseColor("#333333"));
	}
	private void initLogo(){
		logoImage = new LifecycleImageView(getContext());
		LayoutParams la = new LayoutParams(ScreenUtils.scaleToScreen(105),ScreenUtils.scaleToScreen(100));
		la.leftMargin = ScreenUtils.scaleToScreen(30);
		// 35 equals (170 − 100) / 2, which centres the 100-high logo in the band; the
		// CENTER_VERTICAL rule asks for the same position.
		la.topMargin = ScreenUtils.scaleToScreen(35);
		la.addRule(CENTER_VERTICAL);
		logoImage.setLayoutParams(la);
		logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(logoImage);
	}
	private void initNameText(){
		nameText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// All three texts start at scaled 180, which is past the logo's right edge at 30 + 105 =
		// 135. Their tops are at 26, 72 and 112.
		la.leftMargin = ScreenUtils.scaleToScreen(180);
		la.topMargin = ScreenUtils.scaleToScreen(26);
		nameText.setLayoutParams(la);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		nameText.setTextColor(Color.parseColor("#fff000"));
		nameText.setIncludeFontPadding(false);
		addView(nameText);
	}
	private void initIdText(){
		idText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		la.leftMargin = ScreenUtils.scaleToScreen(180);
		la.topMargin = ScreenUtils.scaleToScreen(72);
		idText.setLayoutParams(la);
		idText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		idText.setTextColor(Color.parseColor("#ffffff"));
		idText.setIncludeFontPadding(false);
		addView(idText);
	}
	private void initStateText(){
		stateText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		la.leftMargin = ScreenUtils.scaleToScreen(180);
		la.topMargin = ScreenUtils.scaleToScreen(112);
		stateText.setLayoutParams(la);
		stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		stateText.setTextColor(Color.parseColor("#ffffff"));
		stateText.setIncludeFontPadding(false);
		addView(stateText);
	}
	public void setWuLiuLogoImageUrl(String url){
		// Each call builds a new ImageUrlBuilder, so a later call replaces the earlier logo
		// source.
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setSourceUrl(url);
		logoImage.setInfo(builder);
		// display2 runs right after setInfo so that the new source is loaded by this call.
		logoImage.display2();
	}
	public void setWuLiuNameText(String name){
		nameText.setText(name);
	}
	public void setWuLiuIdText(String id){
		// Java string concatenation turns a null id into the label followed by "null".
		idText.setText("运单编号："+id);
	}
	public void setWuLiuStateText(String state){
		stateText.setText("物流状态："+state);
	}
}
