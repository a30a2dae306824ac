/*
 * Builds a fixed-height white row that shows one order's first shop name at the left and its state
 * text at the right, and opens that order's details when tapped. The constructor sizes the root
 * and attaches OrderItemClickListener, then adds the two text views. setInfo later fills those
 * views and keeps the order in the package-visible info field, which the listener reads on each
 * click.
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

public class OrderItemView extends LifecycleRelativeLayout
{
	public OrderItemView(Context context)
	{
		super(context);
		initRoot();
		initShopNameView();
		initStateView();
	}

	//////////////////////////////////////////////////////////////
	//界面相关
	//////////////////////////////////////////////////////////////
	private TextView shopNameView = null;
	private TextView stateView = null;
	
	//////////////////////////////////////////////////////////////
	//数据相关
	//////////////////////////////////////////////////////////////
	OrderInfo info = null;
	
	/**
	 * Stores the order in info, which OrderItemClickListener reads on every tap; info stays null
	 * until the first non-null call, so taps do nothing before then.
	 */
	@Override
	public void setInfo(Object obj)
	{
		// A null argument leaves the previous order and both texts as they were.
		if (null != obj)
		{
			info = (OrderInfo)obj;
			// With a null or empty shop list the shop name text is left unchanged, and only the
			// first shop is ever shown.
			if (null != info.shops && !info.shops.isEmpty())
			{
				shopNameView.setText(info.shops.get(0).name);
			}
			stateView.setText(info.getStateString());
		}
	}

	///////////////////////////////////////////////////////////////
	//私有操作
	///////////////////////////////////////////////////////////////
	
	private void initRoot()
	{
		// The row height is 90 design units, scaled to the screen by ScreenUtils.
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(90)));
		setBackgroundColor(Color.WHITE);
		setOnClickListener(new OrderItemClickListener(this));
	}

	private void initShopNameView()
	{
		shopNameView = new TextView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
		shopNameView.setLayoutParams(layoutParams);
		// Pixels, so the screen-scaled value is used without conversion.
		shopNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		shopNameView.setIncludeFontPadding(false);
		shopNameView.setTextColor(Color.BLACK);
		shopNameView.setSingleLine(true);
		shopNameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(shopNameView);
	}
	
	private void initStateView()
	{
		stateView = new TextView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(20);
		// Pins the state text to the right edge while the shop name keeps the default left
		// position, so both share one line.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		stateView.setLayoutParams(layoutParams);
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		stateView.setIncludeFontPadding(false);
		stateView.setTextColor(Color.parseColor("#ff334d"));
		stateView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(stateView);
	}
}
