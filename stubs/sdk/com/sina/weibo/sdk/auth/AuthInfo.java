// Stand-in for the microblog SDK's com.sina.weibo.sdk.auth.AuthInfo: the app key, redirect address and scope
// of an authorisation (unused here, since no authorisation is ever made).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
