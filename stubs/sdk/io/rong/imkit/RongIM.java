// Stand-in for the IM SDK's io.rong.imkit.RongIM. init makes the instance; connect succeeds with any non-empty
// token (the one the app fetched from its server) and gives the instance a RongIMClient, on the main thread.
// The chat screens are the app's own ConversationActivity / ConversationListActivity, started with
// rong://<package>/conversation/<type>?targetId=.. and rong://<package>/conversationlist.
package io.rong.imkit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static RongIM instance = null;

	private RongIMClient client = null;

	private RongIM() {
	}

	public static synchronized void init(Application application) {
		if (instance == null) {
			instance = new RongIM();
		}
	}

	public static synchronized RongIM getInstance() {
		return instance;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cacheUserInfo) {
		// This stand-in shows no user names or avatars, so it never asks the provider.
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				RongIM im = getInstance();
				if (im == null) {
					callback.onError(RongIMClient.ErrorCode.NOT_INIT);
				} else if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
				} else {
					if (im.client == null) {
						im.client = new RongIMClient();
					}
					// The token carries no user id this stand-in could read, so the token stands for it.
					callback.onSuccess(token);
				}
			}
		});
	}

	public void disconnect() {
		client = null;
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	public void startConversationList(Context context) {
		start(context, Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
			.appendPath("conversationlist").build());
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
		if (client != null) {
			client.getConversation(type, targetUserId, title);
		}
		Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
			.appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetUserId);
		if (title != null) {
			builder.appendQueryParameter("title", title);
		}
		start(context, builder.build());
	}

	private static void start(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		context.startActivity(intent);
	}
}
