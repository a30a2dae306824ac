// Stand-in for the messenger SDK's com.tencent.open.wpa.WPA (chat with customer service). The messenger app
// is never installed here, so starting a conversation answers a nonzero error code.
package com.tencent.open.wpa;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class WPA {
	public static final int ERROR_NOT_INSTALLED = -1;

	public WPA(Context context, QQToken token) {
	}

	public int startWPAConversation(Activity activity, String uin, String message) {
		return ERROR_NOT_INSTALLED;
	}
}
