/*
 * Lays out the payment screen as a title bar, a payment-channel list and a confirm button, and
 * holds the state its listeners share. PayChannelClickListener writes selectedIndex and drives
 * channelAdapter. PayButtonClickListener reads selectedIndex and payInfo to start an Alipay
 * payment. PayBackListener closes the page. setInfo must run before a tap can pay, because the
 * button does nothing while payInfo is null.
 */
package com.melrovex.lingshijia.function.order.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.order.pay.widget.PayChannelAdapter;
import com.melrovex.lingshijia.function.order.pay.widget.PayConfirmButton;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * 支付订单视图
 *
 */
public class PayOrderView extends LifecycleRelativeLayout
{
	private TitleBar titleBar = null;						// 标题栏
	private ChannelListView channelList = null;				// 支付渠道列表
	PayChannelAdapter channelAdapter = null;				// 支付渠道项 适配器
	private PayConfirmButton payButton = null;				// 确认支付按钮
	
	PayInfo payInfo = null;									// 订单详情
	/**
	 * Starts at 0 to match the adapter, which marks row 0 as checked when it first builds it.
	 */
	int selectedIndex = 0;
	
	public PayOrderView(Context context)
	{
		super(context);
		
		this.setBackgroundColor(Color.parseColor("#f5f5f5"));
		
		// 初始化标题栏
		initTitleBar();
		
		// 初始化支付渠道列表
		initChannelList();
		
		// 初始化支付按钮
		initPayButton();
	}
	
	@Override public void setInfo(Object info)
	{
		if(info != null)
		{
			super.setInfo(info);
			payInfo = (PayInfo) info;
			// With totalFee 12.50 the button reads 确认支付¥12.50. A null info leaves both the earlier
			// text and payInfo untouched.
			payButton.setText("确认支付\u00a5" + payInfo.totalFee);
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar()
	{
		titleBar = new TitleBar(this.getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setTitle("支付订单");
		titleBar.setOnBackClickListener(new PayBackListener(PayOrderView.this));
		this.addView(titleBar);
	}
	
	/**
	 * 初始化支付渠道列表
	 */
	private void initChannelList()
	{
		// 支付渠道列表
		channelList = new ChannelListView(this.getContext());
		LayoutParams channelListParams = new LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		// Two separately scaled values, 88 and 20 units, are added, so the list clears an 88-unit
		// band at the top plus a 20-unit gap.
		channelListParams.topMargin = ScreenUtils.scaleToScreen(20) + ScreenUtils.scaleToScreen(88);
		channelList.setLayoutParams(channelListParams);
		// The pay button's BELOW rule names id 1000, so the two values must change together.
		channelList.setId(1000);
		channelList.setOnItemClickListener(new PayChannelClickListener(PayOrderView.this));
		this.addView(channelList);
		
		// 支付渠道列表项
		channelAdapter = new PayChannelAdapter(this.getContext());
		channelList.setAdapter(channelAdapter);
	}
	
	private void initPayButton()
	{
		payButton = new PayConfirmButton(this.getContext());
		// The cast holds because PayConfirmButton's constructor sets RelativeLayout.LayoutParams.
		// Its 36-unit side margins are kept while the BELOW rule and top margin are added.
		LayoutParams payButtonParams = (LayoutParams) payButton.getLayoutParams();
		payButtonParams.addRule(RelativeLayout.BELOW, 1000);
		payButtonParams.topMargin = ScreenUtils.scaleToScreen(20);
		payButton.setLayoutParams(payButtonParams);
		payButton.setOnClickListener(new PayButtonClickListener(PayOrderView.this));
		this.addView(payButton);
		payButton.setText("确认支付\u00a5");
	}
	
	/**
	 * 支付渠道列表
	 *
	 */
	private class ChannelListView extends LifecycleListView
	{
		/**
		 * @param context 上下文
		 */
		public ChannelListView(Context context)
		{
			super(context);
			
			this.setBackgroundColor(Color.WHITE);
			// With no built-in divider and a transparent selector, rows draw their own inset
			// dividers and taps leave no highlight. onDraw adds the outer 1-pixel lines.
			this.setDividerHeight(0);
			this.setSelector(new ColorDrawable(0));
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
			
			// 绘制上下边界线
			canvas.drawRect(0f, 0f, width, 1f, DeviceInfo.peekInstance().silverPaint);
			canvas.drawRect(0f, height-1f, width, height, DeviceInfo.peekInstance().silverPaint);
		}
	}
}
