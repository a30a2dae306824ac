package com.melrovex.lingshijia.pay;

import android.app.Activity;
import android.widget.Toast;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import stub.billing.PaymentGateway;

import java.util.HashMap;

/**
 * Hands an order to the payment SDK and tells the paying page {"paySuccess": true} once paid.
 */
public class AlipayTask
{
	public static void pay2(Activity activity, String subject, String body, String payNum, String fee, String notifyUrl, String validTime)
	{
		boolean paid = PaymentGateway.pay("alipay", payNum, fee);
		// Unpaid: the page says so and stays open for another try.
		if (!paid)
		{
			Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("paySuccess", true);
		PageManager.getSharedInstance().dispatchParams(((Page) activity).getPageTag(), params);
	}
}
