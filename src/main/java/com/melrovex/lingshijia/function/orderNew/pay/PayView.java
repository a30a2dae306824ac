/*
 * Shows an order's payment screen and drives the payment requests. loadOrder stores the order
 * number. interceptDisplay then sends a PayRequest for the pay details and a CouponCountRequest,
 * and onRequestFinished routes each result by type, storing payInfo and updating the button and
 * list. PayButtonClickListener reads payInfo and payType to start Alipay directly, or to send a
 * WxPayParamsRequest through requestPay; a successful result of that request calls
 * WeixinPayTask.pay. PayOrderPage calls applyCoupon and onPaySuccess when other pages send it
 * parameters.
 */
package com.melrovex.lingshijia.function.orderNew.pay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.orderNew.pay.view.PayListAdapter;
import com.melrovex.lingshijia.function.orderNew.pay.view.PayListView;
import com.melrovex.lingshijia.function.orderNew.pay.view.PayRedButton;
import com.melrovex.lingshijia.function.request.CouponCountRequest;
import com.melrovex.lingshijia.function.request.PayRequest;
import com.melrovex.lingshijia.function.request.WxPayParamsRequest;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.payment.WeixinPayTask;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

public class PayView extends LifecycleRelativeLayout implements NetworkCallback
{
	public PayView(Context context)
	{
		super(context);
		initHeader();
		initProductList();
		initPayButton();
		initLoadingView();
	}

	///////////////////////////////////////////////////////////////
	// 界面属性
	///////////////////////////////////////////////////////////////
	private TitleBar header = null;
	private PayListView productList = null;
	private PayListAdapter productAdapter = null;
	private PayRedButton payButton = null;
	private LoadingDialog loadingView = null;

	///////////////////////////////////////////////////////////////
	// 数据属性
	///////////////////////////////////////////////////////////////
    private String orderNum = null;
    private boolean hasSpecialProduct = false;
    
    /**
     * Holds the result of the last successful PayRequest that had a non-null payNum; it stays null
     * until then, which blocks both paying and coupon requests.
     */
    PayInfo payInfo = null;
    /**
     * The last coupon id passed to applyCoupon, sent along with the new PayRequest.
     */
    private String couponId = null;
    /**
     * 0 selects the Alipay branch and 1 the WxPayParamsRequest branch in PayButtonClickListener;
     * it stays 0 until setPayType is called.
     */
    int payType = 0;

	///////////////////////////////////////////////////////////////
	// 重载函数
	///////////////////////////////////////////////////////////////
	public void loadOrder(Object obj, boolean hasSpecialProduct)
	{
		// A null order id keeps the earlier state; the special-product flag is passed on to
		// setCouponHidden.
		if (null != obj)
		{
			super.setInfo(obj);
			orderNum = (String)obj;
			this.hasSpecialProduct = hasSpecialProduct;
			productAdapter.setCouponHidden(this.hasSpecialProduct);
		}
	}

	@Override
	public boolean interceptDisplay()
	{
        // Each call sends a fresh PayRequest built from orderNum, so loadOrder must run before
        // this.
        PayRequest payRequest = new PayRequest(this);
        payRequest.setOrderNum(orderNum);
        payRequest.setToken(UserManager.getCurrentUser().userToken);
        payRequest.setSign();
        NetworkManager.getInstance().addRequest(payRequest);
        loadingView.showIn(this);
        
        // The coupon count is requested at the same time and shows no loading dialog; its answer
        // may arrive before or after the pay details.
        CouponCountRequest couponCountRequest = new CouponCountRequest(this);
        couponCountRequest.setUserId(UserManager.getCurrentUserId());
        NetworkManager.getInstance().addRequest(couponCountRequest);
        
		return true;
	}

	@Override
	public void onRequestFinished(HttpRequestTask task)
	{
		// Every finished request hides the dialog, including the coupon count, which never showed
		// it.
		loadingView.hide2();
        
        if (task.isNetworkException())
        {
            Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // A failed PayRequest returns here with the server message, while a success without payNum
        // leaves payInfo unchanged.
        if (task instanceof PayRequest) {
        	PayRequest payRequest = (PayRequest) task;
	        
	        // 操作是否成功
	        if (payRequest.code != 200)
	        {
	            Toast.makeText(getContext(), payRequest.msg, Toast.LENGTH_SHORT).show();
	            return;
	        }
	        
	        // 订单是否返回正确
	        if (payRequest.data != null && payRequest.data.payNum != null)
	        {
	        	payInfo = payRequest.data;
	        	this.updatePayButton();
	        }
        }
        
        // Only code 200 starts the payment; a null or empty error message shows no toast.
        if (task instanceof WxPayParamsRequest) {
        	WxPayParamsRequest wxPayParamsRequest = (WxPayParamsRequest) task;
        	if (200 == wxPayParamsRequest.code) {
        		WeixinPayTask.pay(wxPayParamsRequest.info);
            } else {
            	String msg = wxPayParamsRequest.msg;
				if (null != msg && !"".equals(msg)) {
				    Toast.makeText(DeviceInfo.peekInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
				}
            }
        } else if (task instanceof CouponCountRequest) {
        	CouponCountRequest couponCountRequest = (CouponCountRequest) task;
        	// Coupon counts use success code 1000, unlike the 200 used by the other two requests.
        	if (!task.isNetworkException() && couponCountRequest.code == 1000) {
        		productAdapter.setCouponCount(couponCountRequest.data.count);
        	}
        }
	}

	///////////////////////////////////////////////////////////////
	// 公共操作
	///////////////////////////////////////////////////////////////
	public void onPaySuccess(String address) {
		
		// If the order is found in the cache, it is marked with state 2 and stored back before the
		// refresh is sent.
		OrderInfo info = OrderManager.getInstance().findOrderById(orderNum);
		if (null != info) {
			info.state = 2;
			OrderManager.getInstance().upsertOrder(info);
		}
		
		//发通知给我的订单和订单详情
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("refresh", true);
		PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", params);
		PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", params);

		// The success page gets the pay details as JSON plus the address passed in; without
		// payInfo it is not opened.
		if (null != payInfo) {
    		Bundle bundle = new Bundle();
    		bundle.putString("payInfo", payInfo.toJson());
    		bundle.putString("address", address);
    		PageManager.getSharedInstance().openPage("PaySuccessPageNew", true, bundle);
    	}
	}
	
	public void updatePayButton() {
		if (payInfo != null) {
			// Example: an actualFee of 25.8 shows 确认支付¥25.8, and the list is refilled with the
			// same PayInfo.
			payButton.setText("确认支付¥" + payInfo.actualFee);
			productAdapter.setInfo2(payInfo);
		}
	}
	
	public void applyCoupon(String youhuiId) {
		// Needs loaded pay details because the new PayRequest uses payInfo.orderNum instead of
		// orderNum; its answer goes through the same PayRequest branch of onRequestFinished.
		if (youhuiId == null || payInfo == null)
			return;
		
		couponId = youhuiId;
		PayRequest payRequest = new PayRequest(this);
        payRequest.setCouponId(couponId);
        payRequest.setOrderNum(payInfo.orderNum);
        payRequest.setToken(UserManager.getCurrentUser().userToken);
        payRequest.setSign();
        NetworkManager.getInstance().addRequest(payRequest);
        loadingView.showIn(this);
	}
	
	public void setPayType(int type) {
		payType = type;
	}

	///////////////////////////////////////////////////////////////
	// 私有操作
	///////////////////////////////////////////////////////////////
	private void initHeader()
	{
		header = new TitleBar(getContext());
		header.setBackResourceId(R.drawable.back_icon);
		header.setTitle("支付订单");
		header.setOnBackClickListener(new PayBackClickListener(this));
		addView(header);
	}

	private void initProductList()
	{
		productList = new PayListView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		layout.topMargin = ScreenUtils.scaleToScreen(88);
		productList.setLayoutParams(layout);
		productList.setBackgroundColor(Color.parseColor("#f5f5f5"));
		addView(productList);
		productAdapter = new PayListAdapter(getContext());
		productList.setAdapter(productAdapter);
		// payInfo is still null at this point, so the list starts without pay details.
		productAdapter.setInfo2(payInfo);
		productList.setId(1000);
	}

	private void initPayButton()
	{
		payButton = new PayRedButton(getContext());
		// Reuses the layout params that PayRedButton set on itself and only adds the top margin,
		// which depends on them being RelativeLayout params.
		RelativeLayout.LayoutParams payLayout = (RelativeLayout.LayoutParams)payButton.getLayoutParams();
		payLayout.topMargin = ScreenUtils.scaleToScreen(608);
		payButton.setLayoutParams(payLayout);
		payButton.setOnClickListener(new PayButtonClickListener(this));
		addView(payButton);
		// The label shows no amount until updatePayButton runs.
		payButton.setText("确认支付¥");
	}

	private void initLoadingView()
	{
		loadingView = new LoadingDialog(getContext());
	}
	
	/**
	 * Called by PayButtonClickListener for payType 1. Unlike the other requests it shows no
	 * loading dialog, though onRequestFinished still hides it.
	 */
	final void requestPay(String payNo) {
		WxPayParamsRequest request = new WxPayParamsRequest(this);

		request.setPayNo(payNo);
		request.setToken(UserManager.getCurrentUser().userToken);
		request.setSign();

		NetworkManager.getInstance().addRequest(request);
	}
}
