/*
 * Builds a top bar showing the school name with a location icon, an arrow and a search icon, and
 * passes taps to the SchoolSelectListener given to setListener. The school text and the arrow both
 * call onSelectSchool. The search icon calls onSearch only once a school is stored in the app's
 * preferences. setInfo replaces the placeholder text with a school name cut to 14 characters.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SchoolSelectView extends LifecycleRelativeLayout {
	
	/**
	 * Receives the bar's taps. Each click handler checks for a null listener and skips the call
	 * when none is set.
	 */
	public interface SchoolSelectListener{
		
		public void onSelectSchool();
		
		public void onSearch();
		
	}
	
	private TextView schoolText = null;
	
	/**
	 * Package-visible so the arrow, school-text and search click listeners can read it on each
	 * tap. It starts null, so taps before setListener are dropped.
	 */
	SchoolSelectListener listener = null;
	
	public SchoolSelectView(Context c){
		
		super(c);
		
		this.initLayout();
		this.initContent();
		this.initSearch();
		
	}
	
	@Override
	public void setInfo(Object m){
		
		if(m != null){
			
			super.setInfo(m);
			
			// A non-String argument throws ClassCastException; null keeps the current text.
			String school = (String)m;
			
			// A 20-character name becomes its first 14 characters plus "...", 17 characters in
			// all; a name of 14 or fewer characters is shown whole.
			if(school.length() > 14){
				
				school = school.substring(0, 14) + "...";
				
			}
			
			schoolText.setText(school);
			
		}
		
	}
	
	public void setListener(SchoolSelectListener l){
		
		listener = l;
		
	}
	
	private void initLayout(){
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.setLayoutParams(params);
		
		this.setBackgroundColor(Color.parseColor("#fff000"));
		
	}
	
	private void initContent(){
		
		schoolText = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		schoolText.setLayoutParams(params);
		
		schoolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
		schoolText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		schoolText.setIncludeFontPadding(false);
		schoolText.setTextColor(Color.parseColor("#000000"));
		schoolText.setSingleLine(true);
		schoolText.setEllipsize(TextUtils.TruncateAt.END);
		// The 66-unit left padding leaves room for the location icon, which sits at a left margin
		// of 28, is 25 wide and so ends at 53.
		schoolText.setPadding(ScreenUtils.scaleToScreen(66), 0, 0, 0);
		// This id must stay unique among the bar's children, because the arrow positions itself
		// against it.
		schoolText.setId(1000);
		this.addView(schoolText);
		
		schoolText.setText("点击选择学校");
		schoolText.setOnClickListener(new SchoolTextClickListener(this));
		
		LifecycleImageView icon = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(25), ScreenUtils.scaleToScreen(34));
		p2.leftMargin = ScreenUtils.scaleToScreen(28);		
		p2.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(p2);
		this.addView(icon);
		
		ImageUrlBuilder url2 = new ImageUrlBuilder();
		url2.setQualityOption(R.drawable.location_img, false);
		icon.setInfo(url2);
		icon.display2();
		
		// the arrow sits right of the school text (id 1000)
		LifecycleImageView arrow = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(62), AppConstants.NONE_ID);		
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		p.addRule(RelativeLayout.RIGHT_OF,1000);
		arrow.setLayoutParams(p);
		// The arrow box is 62 wide with 22 units of padding on each side, so the drawn image gets
		// 18 units while the whole 62-unit box takes taps.
		arrow.setPadding(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(29), ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(29));
		this.addView(arrow);
		
		ImageUrlBuilder url = new ImageUrlBuilder();
		url.setQualityOption(R.drawable.school_top_right_arrow_img, false);
		arrow.setInfo(url);
		arrow.display2();
		
		arrow.setOnClickListener(new ArrowClickListener(this));
		
	}
	
	private void initSearch(){
		
		LifecycleImageView search = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(94), AppConstants.NONE_ID);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		search.setLayoutParams(p);
		
		ImageUrlBuilder u = new ImageUrlBuilder();
		u.setQualityOption(R.drawable.school_search_magnifier_img, false);
		search.setInfo(u);
		search.display2();
		
		// Of the 94-unit width, 30 on each side is padding, leaving 34 for the magnifier image
		// inside a wider tap area.
		search.setPadding(ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(27), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(27));
		
		search.setOnClickListener(new SearchClickListener(this));
		
		this.addView(search);
		
	}
	
}
