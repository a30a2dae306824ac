/*
 * Draws one payment-channel row, 88 units high: an icon on the left, the channel name beside it,
 * and a check mark on the right that setSelected toggles. setChannel fills in the icon and name.
 * isLast turns off the inset divider drawn along the bottom edge.
 */
package com.melrovex.lingshijia.function.order.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class PayChannelItem extends LifecycleRelativeLayout
{
	private LifecycleImageView channelIcon = null;			// 支付渠道图标
	private TextView channelName = null;					// 支付渠道昵称
	private ResourceSelectableView checkIcon = null;		// 支付渠道选中标志
	
	public boolean isLast = false;							// 是最后一项
	
	public PayChannelItem(Context context)
	{
		super(context);
		
		this.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
		// A RelativeLayout skips onDraw by default, so without this the divider would never be
		// drawn.
		this.setWillNotDraw(false);
		
		initIcon();
		initNameText();
		initCheckIcon();
	}
	
	/**
	 * 视图重绘
	 * 
	 * @param canvas 画布
	 */
	@Override public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// 获取视图的尺寸（包括Padding）
		int width = this.getWidth();
		int height = this.getHeight();
		
		// 不是最后一项的才绘制
		if(!isLast)
			canvas.drawRect(ScreenUtils.scaleToScreen(20), height-1f, width - ScreenUtils.scaleToScreen(20), height, DeviceInfo.peekInstance().silverPaint);
	}
	
	/**
	 * 初始化支付渠道图标
	 */
	private void initIcon()
	{
		channelIcon = new LifecycleImageView(this.getContext());
		LayoutParams iconParams = new LayoutParams(ScreenUtils.scaleToScreen(58), ScreenUtils.scaleToScreen(58));
		iconParams.leftMargin = ScreenUtils.scaleToScreen(26);
		// 15 + 58 + 15 = 88, so the icon sits centred vertically in the row.
		iconParams.topMargin = ScreenUtils.scaleToScreen(15);
		channelIcon.setLayoutParams(iconParams);
		this.addView(channelIcon);
	}
	
	/**
	 * 初始化支付渠道昵称
	 */
	private void initNameText()
	{
		channelName = new TextView(this.getContext());
		LayoutParams nameParams = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		// 114 = the 26-unit left margin + the 58-unit icon width + a 30-unit gap.
		nameParams.leftMargin = ScreenUtils.scaleToScreen(114);
		channelName.setLayoutParams(nameParams);
		channelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		channelName.setTextColor(Color.parseColor("#313131"));
		channelName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		this.addView(channelName);
	}
	
	/**
	 * 初始化支付渠道选中标志
	 */
	private void initCheckIcon()
	{
		checkIcon = new ResourceSelectableView(this.getContext());
		LayoutParams checkIconParams = new LayoutParams(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(40));
		checkIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkIconParams.rightMargin = ScreenUtils.scaleToScreen(30);
		// 24 + 40 + 24 = 88, which centres the check mark vertically, 30 units from the right
		// edge.
		checkIconParams.topMargin = ScreenUtils.scaleToScreen(24);
		checkIcon.setLayoutParams(checkIconParams);
		checkIcon.setSelectedResourceId(R.drawable.pay_selected);
		checkIcon.setUnselectedResourceId(R.drawable.pay_unselected);
		checkIcon.setSelected(false);
		this.addView(checkIcon);
	}
	
	public void setChannel(int iconResId, String name)
	{
		ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
		// The drawable resource id reaches the icon wrapped in an ImageUrlBuilder, and display2 is
		// called right here rather than by a lifecycle pass.
		urlBuilder.setQualityOption(iconResId, false);
		channelIcon.setInfo(urlBuilder);
		channelIcon.display2();
		
		channelName.setText(name);
	}
	
	@Override public void setSelected(boolean selected)
	{
        // Only the check mark changes. super is not called, so the row's own selected state is
        // left as it was.
        checkIcon.setSelected(selected);
	}
}
