// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK. The microblog app is never
// installed here: it is reported missing, registering fails and nothing is sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public final class WeiboShareSDK {
	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new NotInstalledApi();
	}

	private static final class NotInstalledApi implements IWeiboShareAPI {
		@Override
		public boolean isWeiboAppInstalled() {
			return false;
		}

		@Override
		public boolean registerApp() {
			return false;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return false;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return -1;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request) {
			return false;
		}
	}
}
