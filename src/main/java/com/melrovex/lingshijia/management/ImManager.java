/*
 * Singleton that ties the logged-in user to the Rong IM SDK. init starts the SDK only in the app's
 * main process or the io.rong.push process and installs UserInfoProviderImpl. connectIfNeeded uses
 * the IM token stored on the login user, or requests one through RongTokenRequest when none is
 * stored. onRequestFinished saves a returned token and connects. Chat screens open directly when a
 * Rong client exists and otherwise trigger a connect instead. Other users' names and avatars are
 * kept in a map that is mirrored to AppPreferences as JSON and read back lazily.
 */
package com.melrovex.lingshijia.management;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.request.RongTokenRequest;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

public class ImManager implements NetworkCallback
{

	private static ImManager instance = null;

	/**
	 * Keyed by user id. It stays null until the first cacheUserInfo call or the first read of
	 * non-empty stored JSON.
	 */
	private HashMap<String, CachedUserInfo> userInfoCache = null;


	/**
	 * Holder for one user's id, name and avatar URL. It is the shape written to and read back from
	 * the stored JSON.
	 */
	class CachedUserInfo
	{

		public String userId;
		public String name;
		public String avatarUrl;


		public CachedUserInfo( String userId, String name, String avatarUrl )
		{
			this.userId = userId;
			this.name = name;
			this.avatarUrl = avatarUrl;
		}


		/**
		 * Converts the entry into the SDK's user model, which is the form the user info provider
		 * returns.
		 */
		public io.rong.imlib.model.UserInfo toRongUserInfo()
		{
			return new io.rong.imlib.model.UserInfo(this.userId, this.name, Uri.parse(this.avatarUrl));
		}
	}


	/**
	 * Created lazily on first call. Every caller shares this instance and its user cache.
	 */
	public static ImManager getInstance()
	{
		if (instance == null)
		{
			instance = new ImManager();
		}
		return instance;
	}


	/**
	 * Initializes the Rong IM SDK in the main process and the push process.
	 * 
	 * @param application
	 */
	public void init( Application application )
	{
		// Found by matching this process's pid against the running app processes. When no match is
		// found, nothing is initialized.
		String currentProcessName = getCurrentProcessName(application.getApplicationContext());
		if (null == currentProcessName)
		{
			return;
		}

		// The main process carries the package name. Only it and the process named io.rong.push
		// start the SDK and install the provider.
		if (application.getApplicationInfo().packageName.equals(currentProcessName) ||
			"io.rong.push".equals(currentProcessName))
		{
			// Init SDK.
			RongIM.init(application);

			// Set user info provider.
			RongIM.setUserInfoProvider(new UserInfoProviderImpl(this), true);
		}
	}


	/**
	 * Request a new IM token for currently authenticated user, and caches the
	 * retrieved IM token in the local data store for future retrieval.
	 */
	public void syncUserInfo()
	{
		// Nothing is sent while logged out. The request carries the user's id, name and avatar.
		if (UserManager.isLoggedIn())
		{
			RongTokenRequest request = new RongTokenRequest(this);
			request.setUserId(UserManager.getCurrentUserId());
			request.setUserName(UserManager.getLoginUser().userName);
			request.setHeadImg(UserManager.getLoginUser().userHead);

			NetworkManager.getInstance().addRequest(request);
		}
	}


	@Override
	public void onRequestFinished( HttpRequestTask task )
	{
		if (task.isNetworkException())
		{
			// A network failure re-sends the token request at once, and this keeps happening for
			// as long as the user stays logged in.
			this.syncUserInfo();
		} else
		{
			if (task instanceof RongTokenRequest)
			{
				RongTokenRequest request = (RongTokenRequest) task;
				// Only code 1000 with a non-null token leads to a connect. Any other result is
				// dropped without a message.
				if ((request.code == 1000) && (request.data.token != null))
				{
					this.connectWithToken(request.data.token);
				}
			}
		}
	}


	/**
	 * Disconnects the IM client if user not authenticated.
	 */
	public void disconnectIfLoggedOut()
	{
		if (!UserManager.isLoggedIn())
		{
			this.disconnect2();
		}
	}


	/**
	 * Connects the IM client using an IM token, or requests a new token if none
	 * is stored. Returns without connecting if user not authenticated.
	 */
	public void connectIfNeeded()
	{
		if (UserManager.isLoggedIn())
		{
			// A stored token is used as is, and a new one is fetched only when none is stored.
			if (this.getImToken() != null)
			{
				this.connect(null);
			} else
			{
				this.syncUserInfo();
			}
		}
	}


	private void connectWithToken( String token )
	{
		if (UserManager.isLoggedIn() && (token != null))
		{
			// The token is written onto the login user and saved. getImToken then returns it, and
			// later launches can connect without a request.
			UserManager.getLoginUser().userImToken = token;
			UserManager.saveLoginUser();
			this.connect(null);
		}
	}


	/**
	 * Returns null while logged out or before any token has been stored for the user.
	 */
	public String getImToken()
	{
		String token = null;

		if (UserManager.isLoggedIn())
		{
			UserInfo userInfo = UserManager.getLoginUser();
			if (null != userInfo)
			{
				token = userInfo.userImToken;
			}
		}

		return token;
	}


	private String getCurrentProcessName( Context context )
	{
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo procInfo : ((ActivityManager) context
			.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses())
		{
			if (procInfo.pid == pid)
			{
				return procInfo.processName;
			}
		}
		return null;
	}


	/**
	 * Only the main process connects, so the push process never calls RongIM.connect here. The
	 * token is read from getImToken at call time, and the callback, if given, runs on success.
	 */
	public void connect( ConnectedCallback callback )
	{
		String currentProcessName = getCurrentProcessName(DeviceInfo.peekInstance().getContext());
		if (null == currentProcessName)
		{
			return;
		}

		if (DeviceInfo.peekInstance().getContext().getApplicationInfo().packageName
			.equals(currentProcessName))
		{
			RongIM.connect(this.getImToken(), new ConnectListener(callback));
		}
	}


	public void disconnect2()
	{
		RongIM.getInstance().disconnect();
	}


	public void openConversationList( Activity context, ConnectedCallback callback )
	{
		// With no SDK instance or no client yet, this only connects. The list is not opened
		// afterwards by this method, and the caller's callback alone hears of the success.
		if ((RongIM.getInstance() == null) || (RongIM.getInstance().getRongIMClient() == null))
		{
			ImManager.getInstance().connect(callback);
		} else
		{
			RongIM.getInstance().startConversationList(context);
		}
	}


	public void openPrivateChat( Activity context, String targetUserId, String title,
		ConnectedCallback callback )
	{
		// Same rule as the conversation list: with no client it connects instead, and the chat is
		// not opened by this call.
		if ((RongIM.getInstance() == null) || (RongIM.getInstance().getRongIMClient() == null))
		{
			ImManager.getInstance().connect(callback);
		} else
		{
			RongIM.getInstance().startPrivateChat(context, targetUserId, title);
		}
	}


	public void cacheUserInfo( String userId, String userNickname, String userHeadImg )
	{
		// Ids are the map keys, so a null id is ignored.
		if (userId == null)
		{
			return;
		}

		// cache user info in memory
		if (this.userInfoCache == null)
		{
			this.userInfoCache = new HashMap<String, CachedUserInfo>();
		}
		this.userInfoCache.put(userId, new CachedUserInfo(userId, userNickname, userHeadImg));

		// cache in shared preference
		String json = new Gson().toJson(this.userInfoCache, HashMap.class);
		AppPreferences.getSharedInstance().setCachedUserInfo(json);
	}


	public io.rong.imlib.model.UserInfo getRongUserInfo( String userId )
	{
		if (userId == null)
		{
			return null;
		}

		// Stored JSON is read only while the map is null. An empty stored string returns null
		// without creating the map, so the read repeats on the next call.
		if (this.userInfoCache == null)
		{
			String json = AppPreferences.getSharedInstance().getCachedUserInfo();
			if (json != null)
			{
				if (json.equals(""))
				{
					return null;
				} else
				{
					Gson gson = new Gson();
					TypeToken<HashMap<String, CachedUserInfo>> token = new UserCacheTypeToken(this);
					this.userInfoCache = gson.fromJson(json, token.getType());
				}
			}
		}
		// An id absent from the cache gives null, leaving the SDK without a name or avatar for
		// that user.
		if ((this.userInfoCache != null) && this.userInfoCache.containsKey(userId))
		{
			return this.userInfoCache.get(userId).toRongUserInfo();
		}

		return null;
	}

	public interface ConnectedCallback
	{

		public void onConnected();
	}

	/**
	 * Adapts Rong's connect result to ConnectedCallback. Success notifies the optional callback,
	 * while a bad token or an error is only logged.
	 */
	public class ConnectListener extends RongIMClient.ConnectCallback
	{

		private ConnectedCallback callback = null;


		@Override
		public void onSuccess( String userId )
		{
			notifyConnected((String) userId);
		}


		public ConnectListener( ConnectedCallback callback )
		{
			this.callback = callback;
		}


		@Override
		public void onTokenIncorrect()
		{
			// The stored token stays as it is. Nothing here clears it or requests a new one.
			LogUtils.logNormal("onTokenIncorrect");
		}


		@Override
		public void onError( RongIMClient.ErrorCode errorCode )
		{
			LogUtils.logNormal("onError");
		}


		/**
		 * The user id is accepted but not passed on. A null callback means no one is notified.
		 */
		public void notifyConnected( String userId )
		{
			if (this.callback != null)
			{
				this.callback.onConnected();
			}
		}
	}
}
