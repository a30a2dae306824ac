/*
 * Lays tag texts out in one row from left to right and stops at the first tag that would not fit.
 * Each call removes all children and then gets a TextView for each tag in order. Each TextView is
 * measured to find its width, and posX advances by that width plus a 20-unit gap.
 */
package com.melrovex.lingshijia.function.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl.TagInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class TagListView extends LifecycleRelativeLayout {

	private ArrayList<TextView> tagViews=null;
	public TagListView(Context context) {
		super(context);
		initLayout();
		tagViews=new ArrayList<TextView>();
	}
	
	private void initLayout(){
		setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(540), ScreenUtils.scaleToScreen(40)));
	}
	
	@Override
	public void setInfo(Object data){
		if(data!=null){
			super.setInfo(data);
			// Earlier tags are removed before laying out, so none survive a new call. A null
			// argument keeps the old tags.
			removeAllViews();
			
			ArrayList<TagInfo> tags=(ArrayList<TagInfo>) data;
			int posX=0;
			for(TagInfo tag:tags){
				int index=tags.indexOf(tag);
				
				TextView tagView=null;
				if(tagViews.size()>index){
					tagView=tagViews.get(index);
				}else{
					tagView=new TextView(getContext());
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
					tagView.setTextColor(Color.parseColor("#999999"));
					tagView.setIncludeFontPadding(false);
					tagView.setGravity(Gravity.CENTER);
					tagView.setBackgroundResource(R.drawable.tag_bg_img);
					tagView.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);
				}
				
				tagView.setText(tag.impress);
				// Width is measured unconstrained and height is exactly 60 units, so
				// getMeasuredWidth is the natural text width including the 20-unit padding on each
				// side.
				tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) , View.MeasureSpec.makeMeasureSpec(ScreenUtils.scaleToScreen(60), View.MeasureSpec.EXACTLY) );
				int tagWidth=tagView.getMeasuredWidth();
				// Stop at the first tag that no longer fits in the remaining width
				if(tagWidth+ScreenUtils.scaleToScreen(20)<=AppConstants.SCREEN_WIDTH-posX-ScreenUtils.scaleToScreen(180)){
					
					// For example, on a screen 720 wide and taking scaled values as given, the
					// first tag of width 120 needs 140 and fits because 720 - 0 - 180 = 540. posX
					// then becomes 140, so the next tag has 400 to fit in.
					RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(40));
					params.topMargin=0;
					params.leftMargin=posX;
					tagView.setLayoutParams(params);
					addView(tagView);
					
					posX+=tagWidth+ScreenUtils.scaleToScreen(20);
				}else{
					break;
				}			
			}
		}
	}

}
