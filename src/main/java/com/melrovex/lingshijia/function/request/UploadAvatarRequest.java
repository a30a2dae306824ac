package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//上传头像：token 和 JPEG 图片（multipart 的 avatar 部分）
public class UploadAvatarRequest extends HttpRequestTask {

	// 返回值：status 200 成功；user.avatarUrl 为新头像（失败时 user.detail 为原因）
	public int status = 0;
	public TTSUserInfo user = null;

	public UploadAvatarRequest(NetworkCallback listener) {
		setUrl("http://passport.shop.example/user/uploadAvatar");
		setRequestType(7);
		setUploadFileName("avatar");
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			ModifyUserInfoRequest.UserResult result = new Gson().fromJson(response, ModifyUserInfoRequest.UserResult.class);
			status = result.status;
			user = result.user;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setToken(String token) {
		updateParams("token", token);
	}

	public void setImagePath(String imagePath) {
		setUploadFilePath(imagePath);
	}
}
