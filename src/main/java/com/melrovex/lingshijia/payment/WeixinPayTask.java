package com.melrovex.lingshijia.payment;

import android.widget.Toast;

import com.melrovex.lingshijia.function.info.WeiXinPayInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.page.PageRegistry;
import com.melrovex.support.device.DeviceInfo;

import stub.billing.PaymentGateway;

import java.util.HashMap;

/**
 * Hands the server's pay parameters to the payment SDK and tells the new pay page the result as
 * {"paySuccess": true} once paid.
 */
public class WeixinPayTask
{
	public static void pay(WeiXinPayInfo info)
	{
		boolean paid = PaymentGateway.pay("weixinpay", info.orderNum, null);
		// Unpaid: the page says so and stays open for another try.
		if (!paid)
		{
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("paySuccess", true);
		PageManager.getSharedInstance().dispatchParams(PageRegistry.PAY_ORDER_PAGE_NEW, params);
	}
}
