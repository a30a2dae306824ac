/*
 * Shows the delivery address block on the checkout page: a recipient line, up to two lines of
 * address and a right arrow on a dark background. The whole view is clickable through
 * AddressClickListener, which reads the package-visible addressInfo field to decide which page to
 * open, so setInfo keeps that field matched to what is shown. setInfo fills both text lines from
 * an AddressInfo. For null, it clears the field and shows prompt texts instead.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderAddressView extends LifecycleRelativeLayout{
	
	
	private TextView nameView = null;
	private TextView addressView = null;
	private LifecycleImageView arrowView = null;
	
	/**
	 * Package-visible so AddressClickListener can read it; null means no address is loaded.
	 */
	AddressInfo addressInfo = null;
	public OrderAddressView(Context context) {
		super(context);
		
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(170)));
		setBackgroundColor(Color.parseColor("#333333"));
		
		setOnClickListener(new AddressClickListener(this));
		
		initNameView();
		initAddressView();
		initArrowView();
	}
	
	private void initNameView(){
		nameView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(30);
		layout.topMargin = ScreenUtils.scaleToScreen(30);
		layout.rightMargin = ScreenUtils.scaleToScreen(40);
		nameView.setLayoutParams(layout);
		
		// Id 1000 is the anchor for addressView's BELOW rule, so the address always sits under the
		// name line.
		nameView.setId(1000);
		
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		nameView.setTextColor(Color.parseColor("#fff000"));
		nameView.setSingleLine();
		nameView.setGravity(Gravity.TOP | Gravity.LEFT);
		nameView.setIncludeFontPadding(false);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameView);
	}
	
	private void initAddressView(){
		addressView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(30);
		layout.topMargin = ScreenUtils.scaleToScreen(8);
		layout.rightMargin = ScreenUtils.scaleToScreen(40);
		layout.bottomMargin = ScreenUtils.scaleToScreen(30);
		layout.addRule(RelativeLayout.BELOW,1000);
		addressView.setLayoutParams(layout);
		
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		addressView.setTextColor(Color.WHITE);
		// A long address is cut to two lines and ends in an ellipsis, so it does not grow the
		// fixed-height view.
		addressView.setMaxLines(2);
		addressView.setGravity(Gravity.TOP | Gravity.LEFT);
		addressView.setIncludeFontPadding(false);
		addressView.setLineSpacing(ScreenUtils.scaleToScreen(16), 1);
		addressView.setEllipsize(TextUtils.TruncateAt.END);
		addView(addressView);
	}
	
	private void initArrowView(){
		arrowView = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(16),
				ScreenUtils.scaleToScreen(30));
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.topMargin = ScreenUtils.scaleToScreen(68);
		layout.rightMargin = ScreenUtils.scaleToScreen(24);
		arrowView.setLayoutParams(layout);
		addView(arrowView);
		
		// The arrow image comes from a bundled drawable and is set once here, not in setInfo.
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.more_button, false);
		arrowView.setInfo(builder);
		arrowView.display2();
	}
	
	@Override
	public void setInfo(Object info) {
		
		// A null info resets addressInfo, so the next click opens the edit page; super.setInfo is
		// not called on this path.
		if(info == null){
			addressInfo = null;
			nameView.setText("收货人：空");
			addressView.setText("暂无收货地址，点此新建收货信息");
		}else{
			super.setInfo(info);
			
			addressInfo = (AddressInfo)info;
			String nameStr = "收货人：" + addressInfo.getName() + " " + addressInfo.getPhone();
			nameView.setText(nameStr);
			// Only the province is checked for null. It is joined to the address with no
			// separator, and any other null part appears as the text null through string
			// concatenation.
			if(addressInfo.getProvince() == null){
				String addrStr = "收货地址：" + addressInfo.getAddress();
				addressView.setText(addrStr);
			}else{
				String addrStr = "收货地址：" + addressInfo.getProvince() + addressInfo.getAddress();
				addressView.setText(addrStr);
			}
		}
	}

}
