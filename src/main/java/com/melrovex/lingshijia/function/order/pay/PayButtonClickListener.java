package com.melrovex.lingshijia.function.order.pay;

import android.app.Activity;
import android.view.View;

import com.melrovex.lingshijia.pay.AlipayTask;

class PayButtonClickListener implements View.OnClickListener
{
	final PayOrderView orderView;
	
	PayButtonClickListener(PayOrderView thisView)
	{
		orderView = thisView;
	}
	
	@Override public void onClick(View view)
	{
		// Only index 0 starts a payment; any other selection does nothing. The context cast holds
		// because the view is built with its page; nothing happens while payInfo is unset.
		if(orderView.selectedIndex == 0 && orderView.payInfo != null)
		{
			// 支付宝支付
			AlipayTask.pay2((Activity)orderView.getContext(), orderView.payInfo.subject, orderView.payInfo.body, orderView.payInfo.payNum,
					orderView.payInfo.totalFee, orderView.payInfo.notifyUrl, orderView.payInfo.validTime);
		}
	}
}
