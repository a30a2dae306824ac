/*
 * Builds the payment-success screen from a title bar, banner, address card, receipt card and tip
 * view, then fills the two cards from the server. setInfo stores the order number.
 * interceptDisplay sends an order-detail request for that number with the current user's token and
 * shows a loading dialog. onRequestFinished, which runs because this view is the request's
 * NetworkCallback, copies the returned order into the cards. PaySuccessPage calls setInfo in
 * onCreate, before onResume calls display2.
 */
package com.melrovex.lingshijia.function.order.success;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.function.info.impl.OrderInfo1Impl;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.order.success.widget.AddressView;
import com.melrovex.lingshijia.function.order.success.widget.PayResultView;
import com.melrovex.lingshijia.function.order.success.widget.PaySuccessBanner;
import com.melrovex.lingshijia.function.order.success.widget.SafetyTipView;
import com.melrovex.lingshijia.function.request.OrderDetailRequest;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * 支付成功视图
 *
 */
public class PaySuccessView extends LifecycleRelativeLayout implements NetworkCallback
{
	private TitleBar titleBar = null;						// 标题栏
	private PaySuccessBanner headerView = null;				// 支付成功横幅
	private AddressView addressCard = null;					// 收货地址
	private PayResultView orderInfoCard = null;				// 支付结算
	private SafetyTipView bottomView = null;				// 底部视图
	private LoadingDialog loadingDialog = null;				// 等待对话框
	
	private String orderNum = null;							// 订单号
	private OrderInfo1Impl orderInfo = null;				// 订单细节
	
	public PaySuccessView(Context context)
	{
		super(context);
		
		this.setBackgroundColor(Color.parseColor("#f5f5f5"));
		
		// 初始化标题栏
		initTitleBar();
		
		// 初始化Banner
		initHeader();
		
		// 初始化收货地址视图
		initAddressCard();
		
		// 初始化账单信息
		initOrderInfoCard();
		
		// 初始化底部视图
		initBottomView();
		
		// 加载等待对话框
		initLoading();
	}
	
	@Override public void setInfo(Object info)
	{
		if(info != null)
		{
			super.setInfo(info);
			// The cast assumes a String order number, which is what PaySuccessPage passes. A null
			// info is ignored, so an earlier number stays.
			orderNum = (String) info;
		}
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitleBar()
	{
		titleBar = new TitleBar(this.getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setTitle("支付成功");
		titleBar.setOnBackClickListener(new PaySuccessBackListener(PaySuccessView.this));
		this.addView(titleBar);
	}
	
	/**
	 * 初始化Banner
	 */
	private void initHeader()
	{
		headerView = new PaySuccessBanner(this.getContext());
		((LayoutParams)headerView.getLayoutParams()).topMargin = ScreenUtils.scaleToScreen(88);
		this.addView(headerView);
	}
	
	/**
	 * 初始化收货地址
	 */
	private void initAddressCard()
	{
		// The layout-param casts in these init methods rely on each widget having set
		// RelativeLayout-compatible params in its own constructor.
		addressCard = new AddressView(this.getContext());
		((LayoutParams)addressCard.getLayoutParams()).topMargin = ScreenUtils.scaleToScreen(194);
		// The receipt card's BELOW rule names id 1000, so the receipt follows the address card
		// whatever its height. The banner (88), address card (194) and tip view (468) use fixed
		// top margins.
		addressCard.setId(1000);
		this.addView(addressCard);
	}
	
	/**
	 * 初始化账单信息
	 */
	private void initOrderInfoCard()
	{
		orderInfoCard = new PayResultView(this.getContext());
		((LayoutParams)orderInfoCard.getLayoutParams()).addRule(RelativeLayout.BELOW, 1000);
		this.addView(orderInfoCard);
	}
	
	/**
	 * 初始化底部视图
	 */
	private void initBottomView()
	{
		bottomView = new SafetyTipView(this.getContext());
		((LayoutParams)bottomView.getLayoutParams()).topMargin = ScreenUtils.scaleToScreen(468);
		this.addView(bottomView);
	}
	
	/**
	 * 初始化加载等待对话框
	 */
	private void initLoading()
	{
		loadingDialog = new LoadingDialog(this.getContext());
	}
	
	@Override public boolean interceptDisplay()
	{
		// Every call sends a fresh order-detail request and shows the loading dialog; onRequestFinished
		// dismisses it whatever the result.
		OrderDetailRequest request = new OrderDetailRequest(this);
		request.setOrderNum(orderNum);
		// getCurrentUser() is dereferenced directly, so a current user must exist when the screen
		// is displayed.
		request.setToken(UserManager.getCurrentUser().userToken);
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
		loadingDialog.showIn(this);
		return true;
	}
	
	@Override public void onRequestFinished(HttpRequestTask request)
	{
		loadingDialog.hide2();
		
		if(request.isNetworkException())
		{
			// A network failure only shows a toast, and the cards are left unchanged.
			Toast.makeText(this.getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(request instanceof OrderDetailRequest)
			{
				OrderDetailRequest orderDetailRequest = (OrderDetailRequest)request;
				// Any code other than "200", or a missing order, leaves the cards as they were and
				// shows no message; for example, code "500" just ends with the dialog hidden.
				if(orderDetailRequest.code != null && orderDetailRequest.code.equals("200") && orderDetailRequest.mOrderInfo != null)
				{
					orderInfo = orderDetailRequest.mOrderInfo;
					
					// 地址
					AddressInfoImpl address = new AddressInfoImpl();
					// The address card takes an AddressInfoImpl, so the order's address, name and
					// phone are copied into its consignee fields.
					address.consigneeAddress = orderInfo.address;
					address.consigneeName = orderInfo.name;
					address.consigneeTel = orderInfo.phone;
					addressCard.setInfo(address);
					
					// 结算
					if(orderInfo != null)
					{
						// The receipt card gets a fresh PayInfo holding only the order number,
						// total fee and pay number. Its other fields stay unset.
						PayInfo receipt = new PayInfo();
						receipt.orderNum = orderInfo.orderNum;
						receipt.totalFee = orderInfo.totalFee;
						receipt.payNum = orderInfo.payNum;
						orderInfoCard.setInfo(receipt);
					}
				}
			}
		}
	}
}
