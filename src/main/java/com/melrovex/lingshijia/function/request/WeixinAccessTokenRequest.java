package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

//微信登录：用授权 code 换 access_token（openid、unionid、expires_in）；出错时返回 errcode，结果为 null
public class WeixinAccessTokenRequest extends HttpRequestTask {

	private WeixinLoginInfo mLoginInfo = null;

	public WeixinAccessTokenRequest(NetworkCallback listener) {
		setUrl("http://api.weixin.qq.com/sns/oauth2/access_token");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			if (!new JSONObject(response).has("errcode")) {
				mLoginInfo = new Gson().fromJson(response, WeixinLoginInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WeixinLoginInfo getWeixinLoginInfo() {
		return mLoginInfo;
	}

	public void setCode(String code) {
		updateParams("code", code);
	}

	public void setAppid(String appid) {
		updateParams("appid", appid);
	}

	public void setSecret(String secret) {
		updateParams("secret", secret);
	}

	public void setGrant_type(String grant_type) {
		updateParams("grant_type", grant_type);
	}

	public static class WeixinLoginInfo {
		public String access_token = null;
		public int expires_in = 0;
		public String openid = null;
		public String unionid = null;
	}
}
