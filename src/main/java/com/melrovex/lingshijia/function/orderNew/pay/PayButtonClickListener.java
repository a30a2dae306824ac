/*
 * Starts payment when the pay button is tapped, branching on PayView's payType. Type 0 passes the
 * loaded PayInfo fields straight to AlipayTask.pay2. Type 1 calls requestPay with the pay number,
 * which sends a WxPayParamsRequest.
 */
package com.melrovex.lingshijia.function.orderNew.pay;

import android.app.Activity;
import android.view.View;

import com.melrovex.lingshijia.pay.AlipayTask;

class PayButtonClickListener implements View.OnClickListener
{
	final PayView payView;
	
	PayButtonClickListener(PayView view)
	{
		payView = view;
	}

	///////////////////////////////////////////////////////////////
	// 按钮点击回调
	///////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v)
	{
		// Before the first PayRequest succeeds, payInfo is null and taps do nothing; payType
		// values other than 0 and 1 are ignored.
		if (payView.payType == 0) {
			if (payView.payInfo != null)
			{
				AlipayTask.pay2((Activity)payView.getContext(), payView.payInfo.subject, payView.payInfo.body, payView.payInfo.payNum, payView.payInfo.actualFee, payView.payInfo.notifyUrl, payView.payInfo.validTime);
			}
		} else if (payView.payType == 1) {
			if (payView.payInfo != null)
			{
				payView.requestPay(payView.payInfo.payNum);
			}
		}
	}
}
