package com.melrovex.lingshijia.function.register.page;

import com.melrovex.lingshijia.function.register.form.AuthCodeView;
import com.melrovex.lingshijia.function.request.CaptchaRequest;
import com.melrovex.support.network.NetworkManager;

/**
 * Captcha resend handler. view.phone is read at click time, so the number is whatever setTele
 * stored. The response is delivered to the view's onRequestFinished.
 */
class CaptchaRequestListener implements AuthCodeView.RightButtonListener
{

	final FinishRegisterView view;
	
	CaptchaRequestListener(FinishRegisterView view)
	{
		super();
		this.view = view;
	}

	@Override
	public void onRightButtonClick()
	{
		CaptchaRequest request = new CaptchaRequest(view);
		request.setUsername(view.phone);
		NetworkManager.getInstance().addRequest(request);
	}
}
