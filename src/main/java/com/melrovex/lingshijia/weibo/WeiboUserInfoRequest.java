package com.melrovex.lingshijia.weibo;

import android.content.Context;

import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 微博用户信息：用授权得到的 token 取 users/show，原样交给 RequestListener（WeiboUser.parse 解析）。
 */
public class WeiboUserInfoRequest extends HttpRequestTask implements NetworkCallback {

	private RequestListener requestListener = null;
	private String response = null;

	public WeiboUserInfoRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
		setUrl("https://api.weibo.com/2/users/show.json");
		setRequestType(5);
		updateParams("source", appKey);
		updateParams("access_token", accessToken.getToken());
	}

	public void requestUserInfo(long uid, RequestListener listener) {
		requestListener = listener;
		updateParams("uid", String.valueOf(uid));
		setListener(this);
		NetworkManager.getInstance().addRequest(this);
	}

	@Override
	public void parseResponse(String response) {
		this.response = response;
	}

	@Override
	public void onRequestFinished(HttpRequestTask request) {
		if (isNetworkException() || response == null) {
			requestListener.onWeiboException(new WeiboException("network error"));
		} else {
			requestListener.onComplete(response);
		}
	}
}
