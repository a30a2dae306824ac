package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

//微信登录：用 access_token 和 openid 取微信用户信息（nickname、sex 1 男、headimgurl）；出错时结果为 null
public class WeixinUserInfoRequest extends HttpRequestTask {

	private WeixinUserInfo mUserInfo = null;

	public WeixinUserInfoRequest(NetworkCallback listener) {
		setUrl("http://api.weixin.qq.com/sns/userinfo");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			if (!new JSONObject(response).has("errcode")) {
				mUserInfo = new Gson().fromJson(response, WeixinUserInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WeixinUserInfo getWeixinLoginInfo() {
		return mUserInfo;
	}

	public void setAccess_token(String access_token) {
		updateParams("access_token", access_token);
	}

	public void setOpenid(String openid) {
		updateParams("openid", openid);
	}

	public static class WeixinUserInfo {
		public String openid = null;
		public String nickname = null;
		public int sex = 0;
		public String headimgurl = null;
		public String unionid = null;
	}
}
