package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//手机号登录
/*
 * 	参数：username 手机号，password 密码，tempUserId 临时用户id（可选）
 * 	返回：status 200 成功（token、user），否则 detail 为原因
 */
public class LoginRequest extends HttpRequestTask {

	private LoginResult mUserInfo = null;

	public LoginRequest(NetworkCallback listener) {
		setUrl("http://passport.shop.example/login");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			mUserInfo = new Gson().fromJson(response, LoginResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LoginResult getUserInfo() {
		return mUserInfo;
	}

	public void setUsername(String username) {
		updateParams("username", username);
	}

	public void setPassword(String password) {
		updateParams("password", password);
	}

	public void setTempuserid(String tempUserId) {
		updateParams("tempUserId", tempUserId);
	}

	public static class LoginResult {
		public int status = 0;
		public String detail = null;
		public String token = null;
		public TTSUserInfo user = null;
	}
}
