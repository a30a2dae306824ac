package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//第三方账号登录（openSiteId：1 微博，3 QQ，4 微信），返回与手机号登录相同
public class OpenSiteInsertRequest2 extends HttpRequestTask {

	private LoginRequest.LoginResult mUserInfo = null;

	public OpenSiteInsertRequest2(NetworkCallback listener) {
		setUrl("http://passport.shop.example/openSiteInsert");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			mUserInfo = new Gson().fromJson(response, LoginRequest.LoginResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LoginRequest.LoginResult getmUserInfo() {
		return mUserInfo;
	}

	public void setOpenSiteId(String openSiteId) {
		updateParams("openSiteId", openSiteId);
	}

	public void setOpenUserId(String openUserId) {
		updateParams("openUserId", openUserId);
	}

	public void setNickname(String nickname) {
		updateParams("nickname", nickname);
	}

	public void setAccessToken(String accessToken) {
		updateParams("accessToken", accessToken);
	}

	public void setExpireTime(String expireTime) {
		updateParams("expireTime", expireTime);
	}

	public void setGuid(String guid) {
		updateParams("guid", guid);
	}

	public void setTempUserId(String tempUserId) {
		updateParams("tempUserId", tempUserId);
	}

	public void setAvatarUrl(String avatarUrl) {
		updateParams("avatarUrl", avatarUrl);
	}

	public void setGender(String gender) {
		updateParams("gender", gender);
	}
}
