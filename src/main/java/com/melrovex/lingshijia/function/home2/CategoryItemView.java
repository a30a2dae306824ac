/*
 * Tile for one first-level category: an image over a one-line name, sized so four fit across the
 * screen. setInfo fills both from a FirstCategoryItemInfo. A click opens SecondCategoryPage with
 * that category's name, id and import flag, and reports a click statistic carrying the name.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.FirstCategoryItemInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class CategoryItemView extends LifecycleRelativeLayout implements View.OnClickListener
{
	private LifecycleImageView imageView = null;
	private TextView nameView = null;
	private FirstCategoryItemInfo info = null;
	public CategoryItemView(Context context)
	{
		super(context);
		// Heights follow the width by fixed ratios, multiplying before the integer division: for a
		// 720-pixel screen the width is 179, the height 219 and the image height 154, leaving 65
		// for the name strip.
		int width = (AppConstants.SCREEN_WIDTH - 3) / 4;
		int height = width * 219 / 179;
		int imageHeight = width * 161 / 187;
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		this.imageView = new LifecycleImageView(context);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, imageHeight));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(imageView);
		this.nameView = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - imageHeight);
		// The name sits directly below the image, pushed down by a top margin equal to the image
		// height.
		params.topMargin = imageHeight;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nameView.setLayoutParams(params);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		nameView.setIncludeFontPadding(false);
		nameView.setTextColor(Color.parseColor("#000000"));
		nameView.setSingleLine(true);
		nameView.setGravity(Gravity.CENTER);
		nameView.setBackgroundColor(Color.WHITE);
		this.addView(nameView);
		setOnClickListener(this);
	}

	@Override
	public void setInfo(Object info)
	{
		super.setInfo(info);
		// super.setInfo runs even for null; only this view's fields and children are then left as
		// they were.
		if (info == null)
			return ;
        this.info = (FirstCategoryItemInfo) info;
		this.nameView.setText(this.info.cateName);
		ImageUrlBuilder imageBuilder = new ImageUrlBuilder();
		imageBuilder.setSourceUrl(this.info.smallImgUrl);
		this.imageView.setInfo(imageBuilder);
        this.imageView.display2();
	}

	@Override
	public void onClick(View v)
	{
		// Needs a prior non-null setInfo, since every value passed to the next page and to the
		// statistic comes from info.
		Bundle bundle = new Bundle();
		bundle.putString("SecondCategoryTitle", this.info.cateName);
		bundle.putString("CategoryId", this.info.id);
		bundle.putBoolean("isImport", this.info.isImport);
		PageManager.getSharedInstance().openPage("SecondCategoryPage", false, bundle);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("category2_name", this.info.cateName);
		StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_lb_category1_click", hashMap, false);
	}

}
