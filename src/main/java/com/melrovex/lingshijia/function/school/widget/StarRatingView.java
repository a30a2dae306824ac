/*
 * Shows a rating as five 22-unit star images in a row 120 by 22 scaled units. The constructor
 * places the image views at left offsets 0, 24, 48, 72 and 96. setInfo takes a Float and picks one
 * of three drawables for each star: level 3 up to the whole part, level 2 for one star when there
 * is a fractional remainder, and level 1 for the rest.
 */
package com.melrovex.lingshijia.function.school.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class StarRatingView extends LifecycleRelativeLayout{

	/**
	 * Holds the five star views in left-to-right order; setInfo indexes it 0 to 4.
	 */
	private ArrayList<LifecycleImageView> stars=null;
	public StarRatingView(Context context) {
		super(context);
		stars=new ArrayList<LifecycleImageView>();
		initLayout();
		initStars();
	}
	
	private void initLayout(){
		setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(120), ScreenUtils.scaleToScreen(22)));
	}
	
	private void initStars(){
		
		LifecycleImageView iv=new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(22));
		params.leftMargin=ScreenUtils.scaleToScreen(0);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv);
		stars.add(iv);
		
		iv=new LifecycleImageView(getContext());
		params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(22));
		params.leftMargin=ScreenUtils.scaleToScreen(24);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv);
		stars.add(iv);
		
		iv=new LifecycleImageView(getContext());
		params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(22));
		params.leftMargin=ScreenUtils.scaleToScreen(48);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv);
		stars.add(iv);
		
		iv=new LifecycleImageView(getContext());
		params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(22));
		params.leftMargin=ScreenUtils.scaleToScreen(72);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv);
		stars.add(iv);
		
		iv=new LifecycleImageView(getContext());
		params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(22), ScreenUtils.scaleToScreen(22));
		params.leftMargin=ScreenUtils.scaleToScreen(96);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iv);
		stars.add(iv);
	}
	
	@Override
	public void setInfo(Object data){
		// The base setInfo runs before the null check, so unlike the other views here a null value
		// still reaches the base class.
		super.setInfo(data);
		
		if(data!=null){
			try{
				// Any value that is not a Float, including a Double or Integer, throws
				// ClassCastException here. The exception is caught and printed, and the stars keep
				// their previous images.
				Float val=(Float) data;
				// With 3.5, fit is 3, so stars 0 to 2 get level 3, star 3 gets level 2 because 3.5
				// > 3, and star 4 gets level 1. With 3.0, three stars get level 3 and two get
				// level 1. Any value of 5 or more fills all five stars.
				int fit=val.intValue();
				for(int i=0;i<5;++i){
					LifecycleImageView imageView=stars.get(i);
					ImageUrlBuilder builder=new ImageUrlBuilder();
					if(i<fit){
						builder.setQualityOption(R.drawable.star_level_3_img, false);
					}else if(val>fit && i==fit){
						builder.setQualityOption(R.drawable.star_level_2_img, false);
					}else{
						builder.setQualityOption(R.drawable.star_level_1_img, false);
					}
					imageView.setInfo(builder);
					// Each star is displayed right after its image is set, so changing the rating
					// updates every star immediately.
					imageView.display2();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

}
