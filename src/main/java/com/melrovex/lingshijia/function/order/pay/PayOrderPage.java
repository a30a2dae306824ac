/*
 * Hosts the payment screen. onCreate reads the order as JSON from the "orderInfo" extra and hands
 * it to a PayOrderView. Page lifecycle calls are forwarded to the view's display2, hide2 and
 * destroy2. When another page sends a paySuccess result, this page opens PaySuccessPage with the
 * same order and then closes.
 */
package com.melrovex.lingshijia.function.order.pay;

import android.os.Bundle;
import android.widget.Toast;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 支付订单页面
 *
 */
public class PayOrderPage extends Page
{
	// 聚合视图（视图 + 逻辑）
	private PayOrderView orderView = null;
	private PayInfo payInfo = null;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		orderView = new PayOrderView(this);
		setContentView(orderView);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			String infoJson = bundle.getString("orderInfo");
			if(infoJson != null)
			{
				payInfo = PayInfo.createFromJsonString(infoJson);
				// An order missing any of totalFee, notifyUrl or payNum is rejected with a toast,
				// and the page finishes.
				if(payInfo.totalFee != null && payInfo.notifyUrl != null && payInfo.payNum != null)
				{
					orderView.setInfo(payInfo);
				}
				else
				{
					Toast.makeText(PayOrderPage.this, "无效订单", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		orderView.destroy2();
	}
	
	@Override public void onResume()
	{
		super.onResume();
		orderView.display2();
	}
	
	@Override public void onPause()
	{
		super.onPause();
		orderView.hide2();
	}

	@Override public void onBackPressed()
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override public void onReceivePageParams(HashMap<String, Object> params)
	{
		if(params != null)
		{
			if(params.containsKey("paySuccess"))
			{
				boolean paySuccess = (Boolean) params.get("paySuccess");
				// The page finishes either way. Only true opens PaySuccessPage, which receives the
				// order back as JSON under the "payInfo" key that page reads.
				if(paySuccess)
				{
					Bundle successBundle = new Bundle();
					successBundle.putString("payInfo", payInfo.toJson());
					PageManager.getSharedInstance().openPage("PaySuccessPage", true, successBundle);
				}
				finish();
			}
		}
	}
}
