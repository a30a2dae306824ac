/*
 * Shows a fixed image and message for a coupon list with no entries; CouponView keeps it GONE
 * until a successful response comes back empty.
 */
package com.melrovex.lingshijia.function.coupon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class EmptyView extends LifecycleRelativeLayout
{
	public EmptyView(Context context) 
	{
		super(context);
		initImage();
		initText();
	}
	
	public void initImage()
	{
		LifecycleImageView imageView = new LifecycleImageView(this.getContext());
		// The image is a 211-unit square at the top, centred horizontally, and the text's top
		// margin of 247 places it 36 units below the image's bottom.
		LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(211), ScreenUtils.scaleToScreen(211));
		params.addRule(CENTER_HORIZONTAL);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUrlBuilder builder = new ImageUrlBuilder();
		// The image comes from a local drawable passed through ImageUrlBuilder, the same builder
		// CouponItemView uses, here with false as the second argument.
		builder.setQualityOption(R.drawable.no_coupon_img, false);
		imageView.setInfo(builder);
		addView(imageView);
	}
	
	private void initText()
	{
		TextView textView  = new TextView(getContext());
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = ScreenUtils.scaleToScreen(247);
		textView.setLayoutParams(params);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
		textView.setIncludeFontPadding(false);
		textView.setPadding(0, 0, 0, 0);
		addView(textView);
		// The text is set after addView; it is the only text and never changes.
		textView.setText("您还没有可用的优惠券");
	}
}
