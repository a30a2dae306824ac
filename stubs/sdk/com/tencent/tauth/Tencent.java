// Stand-in for the messenger SDK's com.tencent.tauth.Tencent. The messenger app is never installed here:
// sign-in answers cancelled, and a share answers with an error saying the app is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	public static final int ERROR_NOT_INSTALLED = -1;

	private final QQToken token;

	private Tencent(String appId) {
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_NOT_INSTALLED));
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
