/*
 * Builds the lower bar of an order entry, with a price and payment line at the left and two
 * OrderActionView children given positions 0 and 1. setInfo stores the order in info, picks the
 * price text from the order state and hands the same order to both action views. The root click
 * listener reads info to open the order details, so setInfo must run before taps do anything.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderStatusView extends LifecycleRelativeLayout
{
	public OrderStatusView(Context context)
	{
		super(context);
		initRoot();
		initPriceView();
		initActionViews();
	}
	
	//////////////////////////////////////////////////////////////
	//界面相关
	//////////////////////////////////////////////////////////////
	private TextView priceView = null;
	private OrderActionView firstActionView = null;
	private OrderActionView secondActionView = null;
	
	
	//////////////////////////////////////////////////////////////
	//数据相关
	//////////////////////////////////////////////////////////////
	OrderInfo info = null;

	@Override
	public void setInfo(Object obj)
	{
		// A null argument changes nothing and keeps the prior order.
		if (null != obj)
		{
			info = (OrderInfo)obj;
			
			// 待付款状态显示待付款，已关闭状态显示已关闭，其他状态显示已付款
			if (info.state == 1) {
				// Example: state 1 with totalPriceStr "12.50" shows 待付款 ¥12.50, with the space
				// placed before the currency sign.
				priceView.setText("待付款" + " ¥" + info.totalPriceStr);
			} else if(info.state == 4) {
				// The closed state shows no amount at all.
				priceView.setText("已关闭");
			} else {
				priceView.setText("已付款" + " ¥" + info.totalPriceStr);
			}
			
			// Both action views get the whole order; the position set in initActionViews is the
			// only thing that tells them apart here.
			firstActionView.setInfo(info);
			secondActionView.setInfo(info);
		}
	}

	///////////////////////////////////////////////////////////////
	//私有操作
	///////////////////////////////////////////////////////////////
	
	private void initRoot()
	{
		// The bar height is 100 scaled units, taller than the 90 used for the item row.
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(100)));
		setBackgroundColor(Color.WHITE);
		setOnClickListener(new OrderStatusClickListener(this));
	}
	
	private void initPriceView()
	{
		priceView = new TextView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID); 
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
		priceView.setLayoutParams(layoutParams);
		// Pixels, so the scaled size is applied as is.
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		priceView.setIncludeFontPadding(false);
		priceView.setTextColor(Color.BLACK);
		priceView.setSingleLine(true);
		priceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(priceView);
	}
	
	private void initActionViews()
	{
		firstActionView = new OrderActionView(getContext());
		firstActionView.setPosition(0);
		addView(firstActionView);
		secondActionView = new OrderActionView(getContext());
		secondActionView.setPosition(1);
		addView(secondActionView);
	}
}
