/*
 * Hosts the payment-success screen. onCreate reads the order JSON that PayOrderPage stores under
 * "payInfo" and passes only its order number to a PaySuccessView. Resume, pause and destroy are
 * forwarded to the view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.order.success;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 支付成功页面
 *
 */
public class PaySuccessPage extends Page
{
	private PaySuccessView successView = null;
	private PayInfo payInfo = null;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		successView = new PaySuccessView(this);
		setContentView(successView);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			String payInfoJson = bundle.getString("payInfo");
			if(payInfoJson != null)
			{
				payInfo = PayInfo.createFromJsonString(payInfoJson);
				// The view needs only the order number, because it loads the address and receipt
				// details with its own order-detail request.
				successView.setInfo(payInfo.orderNum);
			}
		}
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		successView.destroy2();
	}
	
	@Override public void onResume()
	{
		super.onResume();
		successView.display2();
	}
	
	@Override public void onPause()
	{
		super.onPause();
		successView.hide2();
	}

	@Override public void onBackPressed()
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override public void onReceivePageParams(HashMap<String, Object> params)
	{
	}
}
