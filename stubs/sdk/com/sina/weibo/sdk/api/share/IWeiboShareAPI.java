// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI: the app's handle on the microblog app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, BaseRequest request);
}
