/*
 * Hosts the payment screen. onCreate builds a PayView and, when the launching intent has extras,
 * hands it "OrderId" and the special-product flag, and keeps "address" for later. The resume,
 * pause and destroy callbacks are forwarded to the view as display2, hide2 and destroy2.
 * Parameters dispatched to this page choose the payment type, report the payment outcome or apply
 * a selected coupon.
 */
package com.melrovex.lingshijia.function.orderNew.pay;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class PayOrderPage extends Page {
	///////////////////////////////////////////////////////////////
	// 公共操作
	///////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payView = new PayView(this);
		setContentView(payView);

		//支付页面参数传进来的orderId
		Bundle params = getIntent().getExtras();
		// Without extras the view never gets an order number.
		if (null != params) {
			String orderId = params.getString("OrderId");
			address = params.getString("address");
			Boolean hasSpecialProduct = params.getBoolean("hasShopSpecialProduct");
			payView.loadOrder(orderId, hasSpecialProduct);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		payView.destroy2();
	}

	@Override
	public void onResume() {
		super.onResume();
		payView.display2();
	}

	@Override
	public void onPause() {
		super.onPause();
		payView.hide2();
	}

	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
	@Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {
		if (null == params)
        {
            return;
        }
		
		// If one map carries both keys, weixinpay wins because it is applied last.
		if (params.containsKey("alipay") && null != payView)
        {
            payView.setPayType(0);
        }
		
		if (params.containsKey("weixinpay") && null != payView)
        {
            payView.setPayType(1);
        }
        
        // paySuccess and YouhuiId exclude each other, so a coupon id sent in the same map as
        // paySuccess is ignored.
        if (params.containsKey("paySuccess"))
        {
            // 关闭PayOrder页面
            PageManager.getSharedInstance().finishTopAutoPage();
            
            // The page is closed even when the flag is false; only a true value goes on to the
            // success handling, which uses the address saved in onCreate.
            if ((Boolean)params.get("paySuccess")) {
            	
            	if (null != payView)
                {
                	payView.onPaySuccess(address);
                }
            	
            }
            
        }
        else if (params.containsKey("YouhuiId"))
        {
        	String youhuiId = (String)params.get("YouhuiId");
        	if (null != payView) {
        		payView.applyCoupon(youhuiId);
        	}
        }
    }
	
	///////////////////////////////////////////////////////////////
	// 私有属性
	///////////////////////////////////////////////////////////////
	private PayView payView = null;
	private String address = null;

}
