/*
 * Requests a captcha: the constructor fixes resCode at 1, setUsername and setCallback add their
 * parameters, and parseResponse maps the whole reply body onto CaptchaInfo with Gson.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//验证码请求
public class CaptchaRequest extends HttpRequestTask
{	
	private String username = null;
	private String callback = null;
	private int resCode = 1;
	
	public CaptchaInfo mCaptchaInfo = null;//请求验证码返回结果
	
	public CaptchaRequest(NetworkCallback callback) {
		setUrl("http://passport.shop.example/askForRegister");
		setRequestType(1);
		setListener(callback);
		// resCode is sent only here, and no method in this class changes it later, so every
		// request carries "1".
		updateParams("resCode",""+resCode);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			Gson gson = new Gson();
			// Unlike the envelope-style requests, the body itself is the CaptchaInfo; a parse
			// failure is printed and leaves mCaptchaInfo unchanged.
			mCaptchaInfo = (CaptchaInfo)gson.fromJson(response, CaptchaInfo.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getCallback() {return callback;}
	public void setCallback(String callback){
		this.callback = callback;
		updateParams("callback", callback);
	}
	
	public String getUsername() {return username;}
	public void setUsername(String username){
		this.username = username;
		updateParams("username", username);
	}

	public CaptchaInfo getmCaptchaInfo() {
		return mCaptchaInfo;
	}

	public void setmCaptchaInfo(CaptchaInfo mCaptchaInfo) {
		this.mCaptchaInfo = mCaptchaInfo;
	}

	/**
	 * Gson fills these fields by name from the status and detail members of the reply.
	 */
	public static class CaptchaInfo{
		public String status = null;
		public String detail = null;
	}

}
