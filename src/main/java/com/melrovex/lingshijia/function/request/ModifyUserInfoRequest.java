package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//修改用户资料：昵称、性别（1 男，0 女）
public class ModifyUserInfoRequest extends HttpRequestTask {

	// 返回值：status 200 成功；user 为修改后的用户（失败时 user.detail 为原因）
	public int status = 0;
	public TTSUserInfo user = null;

	public ModifyUserInfoRequest(NetworkCallback listener) {
		setUrl("http://passport.shop.example/user/modifyUserInfo");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			UserResult result = new Gson().fromJson(response, UserResult.class);
			status = result.status;
			user = result.user;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The answer of the profile requests: status and the user. */
	static class UserResult {
		int status = 0;
		TTSUserInfo user = null;
	}

	public void setToken(String token) {
		updateParams("token", token);
	}

	public void setNickname(String nickname) {
		updateParams("nickname", nickname);
	}

	public void setGender(int gender) {
		updateParams("gender", String.valueOf(gender));
	}
}
