/*
 * A fixed-height row that shows one WuLiuItemInfo's time above its state in bold red, with an
 * inset divider along its top. The constructor sets the row to scaled height 121, then adds the
 * divider, the time text at scaled top 32 and the state text at 70. setInfo first passes the
 * object to the superclass. When the object is a WuLiuItemInfo, setInfo fills both texts;
 * otherwise it logs and leaves them as they were.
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

public class LatestWuLiuItemView extends LifecycleRelativeLayout {
	private TextView timeText = null;
	private TextView stateText = null;
	
	public LatestWuLiuItemView(Context context){
		super(context);		
		initLayout();
		// A top margin of 0 puts the line at the top edge of the row.
		addDivider(0);
		initTimeText();
		initStateText();
	}
	
	public void initLayout(){
		setLayoutParams(new LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(121)));		
	}
	private void addDivider(int topMargin) {
		View divider = new View(getContext());
		LayoutParams la = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		// The divider is inset by scaled 20 on both sides, so it does not reach the row edges.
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
		// The 28-sized time text starts at 32, and the 30-sized state text starts at 70. This
		// leaves room below both within the 121-high row.
		la.topMargin = ScreenUtils.scaleToScreen(32);
		la.leftMargin = ScreenUtils.scaleToScreen(25);
		timeText.setLayoutParams(la);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		timeText.setTextColor(Color.parseColor("#ff334d"));
		timeText.setIncludeFontPadding(false);
		// Fake bold thickens the glyphs through the paint instead of using a bold typeface.
		timeText.getPaint().setFakeBoldText(true);
		addView(timeText);
	}
	private void initStateText(){
		stateText = new TextView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		la.topMargin = ScreenUtils.scaleToScreen(70);
		la.leftMargin = ScreenUtils.scaleToScreen(25);
		stateText.setLayoutParams(la);
		stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		stateText.setTextColor(Color.parseColor("#ff334d"));
		stateText.setIncludeFontPadding(false);
		stateText.getPaint().setFakeBoldText(true);
		addView(stateText);
	}
	@Override
	public void setInfo(Object obj) {
		super.setInfo(obj);
		// Any other type is logged and the method returns, so the earlier texts stay.
		if(!(obj instanceof WuLiuItemInfo)){
			LogUtils.logNormal("NewestWuLiuItemView err setInfo obj isn't son class of WuLiuItemInfo");
			return;
		}		
		WuLiuItemInfo item = (WuLiuItemInfo) obj;
		timeText.setText(item.getWuLiuTime());
		stateText.setText(item.getWuLiuState());
	}
}
