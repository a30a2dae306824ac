/*
 * A track row that shows one WuLiuItemInfo's time above its state. It has a divider inset 20 on
 * each side along its top and 20 of bottom padding, both scaled. The text is black by default; the
 * adapter recolours and bolds the first row through setTextViewTextColor and applyBoldText.
 * setInfo passes the object to the superclass and then fills both texts.
 */
package com.melrovex.lingshijia.function.wuliu.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.WuLiuItemInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class WuLiuItemView extends LifecycleRelativeLayout {
	private TextView timeText = null;
	private TextView stateText = null;
	
	public WuLiuItemView(Context context){
		super(context);		
		initLayout();
		addDivider(0);
		initTimeText();
		initStateText();
	}
	
	public void initLayout(){
		setLayoutParams(new LayoutParams(AppConstants.NONE_ID,AppConstants.NONE_ID));
		// The bottom padding keeps the state text off the next row's divider, since the list
		// itself draws no dividers.
		setPadding(0, 0, 0, ScreenUtils.scaleToScreen(20));
	}
	private void addDivider(int topMargin) {
		View divider = new View(getContext());
		LayoutParams la = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		la.leftMargin = ScreenUtils.scaleToScreen(20);
		la.rightMargin = ScreenUtils.scaleToScreen(20);
		la.topMargin = ScreenUtils.scaleToScreen(topMargin);
		divider.setLayoutParams(la);
		divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
		addView(divider);
	}
	private void initTimeText(){
		timeText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The time text sits at scaled 22 and the state text at 60, so the row's height comes from
		// its content plus the padding.
		la.topMargin = ScreenUtils.scaleToScreen(22);
		la.leftMargin = ScreenUtils.scaleToScreen(25);
		timeText.setLayoutParams(la);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		timeText.setTextColor(Color.parseColor("#000000"));
		timeText.setIncludeFontPadding(false);
		addView(timeText);
	}
	private void initStateText(){
		stateText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		la.topMargin = ScreenUtils.scaleToScreen(60);
		la.leftMargin = ScreenUtils.scaleToScreen(25);
		stateText.setLayoutParams(la);
		stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		stateText.setTextColor(Color.parseColor("#000000"));
		stateText.setIncludeFontPadding(false);
		addView(stateText);
	}
	/**
	 * Both texts always share one colour, because this method is the only recolour path.
	 */
	public void setTextViewTextColor(int color){
		timeText.setTextColor(color);
		stateText.setTextColor(color);
	}
	public void applyBoldText(){
		// Fake bold thickens the glyphs through each text's paint and keeps the current typeface.
		timeText.getPaint().setFakeBoldText(true);
		stateText.getPaint().setFakeBoldText(true);
	}
	@Override
	public void setInfo(Object obj) {
		// The superclass receives the object before any type check.
		super.setInfo(obj);
		if(!(obj instanceof WuLiuItemInfo)){
			LogUtils.logNormal("WuLiuItemView err setInfo obj isn't son class of WuLiuItemInfo");
		}		
		WuLiuItemInfo item = (WuLiuItemInfo) obj;
		timeText.setText(item.getWuLiuTime());
		stateText.setText(item.getWuLiuState());
	}
}
