/*
 * Builds the account login screen in code and runs every way of signing in from it: phone and
 * password, or Weibo, WeChat and QQ through their SDKs. On creation it may register a temporary
 * user, whose id is then attached to later logins once one exists. Phone login sends a
 * LoginRequest, while QQ collects a token and a profile in two callback steps and then calls
 * sendThirdPartyLogin, which sends an OpenSiteInsertRequest2 built from the shared thirdPartyUser.
 * A successful login of either kind stores the user through UserManager, notifies MyPage and
 * queues a DeliverAddressRequest2, and any reply to that request that is not a network failure
 * closes the page. The hosting page must pass activity results to handleActivityResult, or Weibo
 * sign-on cannot complete.
 */
package com.melrovex.lingshijia.function.login.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ThirdBackUserInfo;
import com.melrovex.lingshijia.function.login.thirdparty.ThirdPartyLoginView;
import com.melrovex.lingshijia.function.register.form.EditTextRow;
import com.melrovex.lingshijia.function.request.DeliverAddressRequest2;
import com.melrovex.lingshijia.function.request.LoginRequest;
import com.melrovex.lingshijia.function.request.OpenSiteInsertRequest2;
import com.melrovex.lingshijia.function.request.TempRegisterRequest;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.share.ShareHelper;
import com.melrovex.lingshijia.share.callback.QqLoginCallback;
import com.melrovex.lingshijia.weibo.WeiboUserInfoRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles phone/password login and Weibo, WeChat and QQ login. Every network response comes back
 * through onRequestFinished and is routed by request type.
 */
public class AccountLoginView extends LifecycleRelativeLayout implements View.OnClickListener, QqLoginCallback.QqLoginListener,
		ThirdPartyLoginView.ThirdPartyLoginListener, TitleBar.NavigationBarBackListener, NetworkCallback {
	/**
	 * Cast from the constructor's context, so this view must be created with an Activity context
	 * or the cast fails; the Weibo and QQ SDK calls use it.
	 */
	private Activity activity = null;
	private TitleBar titleBar = null;
	private EditTextRow phoneInput = null;
	private EditTextRow passwordInput = null;
	private LifecycleTextView loginButton = null;
	private LifecycleTextView registerButton = null;
	/**
	 * Shown for phone and third-party logins, and hidden at the start of every onRequestFinished
	 * call.
	 */
	private LoadingDialog loadingDialog = null;
	private ThirdPartyLoginView thirdPartyLogin = null;
	/**
	 * Set only by loginWithWeibo; until then handleActivityResult ignores activity results.
	 */
	private SsoHandler ssoHandler = null;
	private AuthInfo authInfo = null;
	/**
	 * Holds the last Weibo token parsed in WeiboLoginListener.onComplete.
	 */
	private Oauth2AccessToken accessToken = null;
	private TextView forgotPasswordView = null;
	/**
	 * Filled step by step by the Weibo and QQ callbacks, and read by sendThirdPartyLogin to build
	 * the third-party login request.
	 */
	ThirdBackUserInfo thirdPartyUser = null;

	/**
	 * Lays out the children top to bottom by chaining RelativeLayout BELOW rules through the ids
	 * set on each view, so each id must stay unique within this layout and match the rule that
	 * refers to it.
	 */
	public AccountLoginView(final Context context, final String pageTag, final int pageId) {
		super(context);
		activity = (Activity) context;
		thirdPartyUser = new ThirdBackUserInfo();
		setBackgroundColor(Color.parseColor("#f5f5f5"));
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(this);
		titleBar.setTitle("账户登录 ");
		// No view is placed relative to the title bar; the quick-login label below is pushed down
		// by its own top margin instead.
		titleBar.setId(0x3E9);
		addView(titleBar);
		TextView quickLoginView = new TextView(context);
		RelativeLayout.LayoutParams quickLoginViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(76));
		quickLoginViewParams.leftMargin = ScreenUtils.scaleToScreen(20);
		quickLoginViewParams.topMargin = ScreenUtils.scaleToScreen(88);
		quickLoginView.setLayoutParams(quickLoginViewParams);
		quickLoginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		quickLoginView.setIncludeFontPadding(false);
		quickLoginView.setTextColor(Color.parseColor("#878787"));
		quickLoginView.setSingleLine(true);
		quickLoginView.setGravity(Gravity.CENTER);
		quickLoginView.setId(0x3EA);
		quickLoginView.setText("快捷登录");
		addView(quickLoginView);
		// The third-party row hangs below the quick-login label through id 0x3EA, and it reports
		// taps back through this class's ThirdPartyLoginListener methods.
		thirdPartyLogin = new ThirdPartyLoginView(context);
		RelativeLayout.LayoutParams thirdPartyLoginParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(130));
		thirdPartyLoginParams.addRule(RelativeLayout.BELOW, 0x3EA);
		thirdPartyLogin.setLayoutParams(thirdPartyLoginParams);
		thirdPartyLogin.setId(0x3EB);
		thirdPartyLogin.setThirdLoginListener(this);
		addView(thirdPartyLogin);
		View topHorizontalLineView = new View(context);
		RelativeLayout.LayoutParams topHorizontalLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		topHorizontalLineParams.addRule(RelativeLayout.BELOW, 0x3EB);
		// The gap above the divider is the sum of two separately scaled values.
		topHorizontalLineParams.topMargin = ScreenUtils.scaleToScreen(30) + ScreenUtils.scaleToScreen(88);
		topHorizontalLineView.setLayoutParams(topHorizontalLineParams);
		topHorizontalLineView.setBackgroundColor(Color.parseColor("#c4c4c4"));
		topHorizontalLineView.setId(0x3EC);
		addView(topHorizontalLineView);
		phoneInput = new EditTextRow(context);
		RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(89));
		phoneInputParams.addRule(RelativeLayout.BELOW, 0x3EC);
		phoneInput.setLayoutParams(phoneInputParams);
		phoneInput.setId(0x3ED);
		// Plain text input; the number format is checked only when login is tapped, using
		// DeviceInfo.isPhoneNumber.
		phoneInput.setEditInputType(InputType.TYPE_CLASS_TEXT);
		phoneInput.setHintWithDivider("手机号", ScreenUtils.scaleToScreen(30));
		addView(phoneInput);
		passwordInput = new EditTextRow(context);
		RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(89));
		passwordInputParams.addRule(RelativeLayout.BELOW, 0x3ED);
		passwordInput.setLayoutParams(passwordInputParams);
		passwordInput.setId(0x3EE);
		// The password variation masks the typed characters.
		passwordInput.setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setHintWithDivider("密码", 0);
		addView(passwordInput);
		forgotPasswordView = new TextView(context);
		RelativeLayout.LayoutParams forgotPasswordViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgotPasswordViewParams.addRule(RelativeLayout.BELOW, 0x3EE);
		forgotPasswordViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgotPasswordViewParams.topMargin = ScreenUtils.scaleToScreen(20);
		forgotPasswordViewParams.rightMargin = ScreenUtils.scaleToScreen(20);
		forgotPasswordView.setLayoutParams(forgotPasswordViewParams);
		forgotPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		forgotPasswordView.setIncludeFontPadding(false);
		forgotPasswordView.setTextColor(Color.parseColor("#666666"));
		forgotPasswordView.setSingleLine(true);
		forgotPasswordView.setGravity(Gravity.CENTER);
		forgotPasswordView.setId(0x3EF);
		forgotPasswordView.setText("忘记密码？");
		forgotPasswordView.setOnClickListener(this);
		addView(forgotPasswordView);
		// Two equal buttons share the width left after scaled margins: if scaleToScreen(80) gives
		// 80 on a 720-px screen, each button is (720 - 80) / 2 = 320 px wide.
		int buttonWidth = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(80)) / 2;
		loginButton = new LifecycleTextView(context);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(buttonWidth, ScreenUtils.scaleToScreen(88));
		loginButtonParams.addRule(RelativeLayout.BELOW, 0x3EF);
		loginButtonParams.leftMargin = ScreenUtils.scaleToScreen(30);
		loginButtonParams.topMargin = ScreenUtils.scaleToScreen(40);
		loginButton.setLayoutParams(loginButtonParams);
		loginButton.setId(0x3F0);
		loginButton.setLayoutParams(loginButtonParams);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		loginButton.setIncludeFontPadding(false);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setSingleLine(true);
		loginButton.setGravity(Gravity.CENTER);
		loginButton.setOnClickListener(this);
		loginButton.setBackgroundResource(R.drawable.app_btn_bg);
		loginButton.setText("登    录");
		addView(loginButton);
		registerButton = new LifecycleTextView(context);
		RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(buttonWidth, ScreenUtils.scaleToScreen(88));
		// Anchored to forgotPasswordView's id (0x3EF), the same anchor the login button uses, so
		// both buttons sit in one row, with login on the left and register against the right edge.
		registerButtonParams.addRule(RelativeLayout.BELOW, forgotPasswordView.getId());
		registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		registerButtonParams.rightMargin = ScreenUtils.scaleToScreen(30);
		registerButtonParams.topMargin = ScreenUtils.scaleToScreen(40);
		registerButton.setLayoutParams(registerButtonParams);
		registerButton.setId(0x3F1);
		registerButton.setLayoutParams(registerButtonParams);
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		registerButton.setIncludeFontPadding(false);
		registerButton.setTextColor(Color.parseColor("#ff334d"));
		registerButton.setSingleLine(true);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setOnClickListener(this);
		registerButton.setBackgroundResource(R.drawable.register_bg_img);
		registerButton.setText("注    册");
		addView(registerButton);
		// A temp user id of "-1" means no temp user exists yet. The reply is stored in
		// onRequestFinished. If this fails, the id stays "-1" and login goes ahead without a temp
		// user id.
		if ("-1".equals(UserManager.getTempUser().userId)) {
			TempRegisterRequest request = new TempRegisterRequest(this);
			request.setGuid(AppPreferences.getSharedInstance().getTempId());
			NetworkManager.getInstance().addRequest(request);
		}
		loadingDialog = new LoadingDialog(context);
	}

	/**
	 * Passes the Activity result to the Weibo SsoHandler; results that arrive before
	 * loginWithWeibo has run are dropped because the handler is still null.
	 */
	public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(final View v) {
		if (v == loginButton) {
			String userNameOrMobile = phoneInput.getEditTextContent();
			String password = passwordInput.getEditTextContent();
			// Any failed check shows the same toast: empty or blank input, a null value, or a
			// trimmed number that DeviceInfo.isPhoneNumber rejects. For example, a password of "
			// " trims to "" and no request is sent.
			if ((userNameOrMobile == null) || (userNameOrMobile.trim().equals("")) || !DeviceInfo.isPhoneNumber(userNameOrMobile.trim()) || (password == null) || (password.trim().equals(""))) {
				Toast.makeText(getContext(), "用户名或密码错误！", Toast.LENGTH_SHORT).show();
			}
			else {
				// The dialog is hidden again in onRequestFinished when the LoginRequest answers.
				loadingDialog.showIn(this);
				LoginRequest loginRequest = new LoginRequest(this);
				loginRequest.setUsername(userNameOrMobile);
				loginRequest.setPassword(password);
				// The temp id is sent only after a TempRegisterRequest has replaced "-1";
				// otherwise it is left out of the request.
				if (!"-1".equals(UserManager.getTempUser().userId)) {
					loginRequest.setTempuserid(UserManager.getTempUser().userId);
				}
				NetworkManager.getInstance().addRequest(loginRequest);
			}
		}
		else if (v == registerButton) {
			PageManager.getSharedInstance().openPage("RegisterPage", false, null);
		}
		else if (v == forgotPasswordView) {
			PageManager.getSharedInstance().openPage("ModifyPassWordFirstPage", false, null);
		}
	}

	@Override
	public void onBackClick(final View v) {
		// Back closes the top page, the same call that runs after a login's address request
		// answers.
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onRequestFinished(final HttpRequestTask request) {
		// Runs for every queued request, including the temp registration, so the dialog is hidden
		// even when it was never shown.
		loadingDialog.hide2();
		// On a network failure nothing is stored and the page stays open, whatever the request
		// type.
		if (request.isNetworkException()) {
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}
		else {
			if (request instanceof TempRegisterRequest) {
				TempRegisterRequest tempRegister = (TempRegisterRequest) request;
				// A null body ends the method; the later type checks could not match a
				// TempRegisterRequest anyway.
				if (tempRegister.info == null) {
					return;
				}
				// The temp-register status is compared as the string "200", while the login
				// statuses below are compared as ints.
				if ("200".equals(tempRegister.info.status)) {
					UserManager.getTempUser().userId = tempRegister.info.tempUserId;
				}
			}
			// 手机登录返回
			if (request instanceof LoginRequest) {
				LoginRequest.LoginResult userInfo = ((LoginRequest) request).getUserInfo();
				// A failed login shows the server's detail text; if no result was parsed at all,
				// nothing is shown.
				if ((userInfo == null) || (userInfo.status != 200)) {
					if (userInfo != null) {
						Toast.makeText(getContext(), userInfo.detail, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					// Copies the returned profile and token into UserManager's login user, then
					// saves it and syncs the IM profile.
					UserInfo user = UserManager.getLoginUser();
					user.userId = userInfo.user.userId;
					user.userHead = userInfo.user.avatarUrl;
					user.userName = userInfo.user.nickname;
					user.userToken = userInfo.token;
					// Gender 0 maps to the female label, and every other value maps to the male
					// label, so codes 1 and 2 both give the male label.
					user.userSex = userInfo.user.gender == 0 ? "女" : "男";
					UserManager.saveLoginUser();
					ImManager.getInstance().syncUserInfo();
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("UpdateUserLoginState", true);
					// Tells MyPage to refresh its login state and broadcasts 1 through PageManager
					// before the address request is queued.
					PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, param);
					Toast.makeText(getContext(), "欢迎" + UserManager.getCurrentUser().userName, Toast.LENGTH_SHORT).show();
					PageManager.getSharedInstance().broadcast(1);
					// The page does not close here; it closes when this DeliverAddressRequest2
					// answers, in the branch below.
					DeliverAddressRequest2 deliverAddressRequest = new DeliverAddressRequest2(this);
					deliverAddressRequest.setToken(userInfo.token);
					NetworkManager.getInstance().addRequest(deliverAddressRequest);
				}
			}
			// The third-party login reply is handled like the phone login reply, except that the
			// address request is queued before the toast and notifications, and the loading dialog
			// is shown again until the address reply hides it.
			if (request instanceof OpenSiteInsertRequest2) {
				LoginRequest.LoginResult userInfo = ((OpenSiteInsertRequest2) request).getmUserInfo();
				if ((userInfo == null) || (userInfo.status != 200)) {
					if (userInfo != null) {
						Toast.makeText(getContext(), userInfo.detail, Toast.LENGTH_SHORT).show();
					}
				}
				else {
					UserInfo user = UserManager.getLoginUser();
					user.userId = userInfo.user.userId;
					user.userHead = userInfo.user.avatarUrl;
					user.userName = userInfo.user.nickname;
					user.userToken = userInfo.token;
					user.userSex = userInfo.user.gender == 0 ? "女" : "男";
					UserManager.saveLoginUser();
					ImManager.getInstance().syncUserInfo();
					DeliverAddressRequest2 deliverAddressRequest = new DeliverAddressRequest2(this);
					deliverAddressRequest.setToken(userInfo.token);
					NetworkManager.getInstance().addRequest(deliverAddressRequest);
					Toast.makeText(getContext(), "欢迎" + UserManager.getCurrentUser().userName, Toast.LENGTH_SHORT).show();
					PageManager.getSharedInstance().broadcast(1);
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("UpdateUserLoginState", true);
					PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, param);
					loadingDialog.showIn(this);
				}
			}
			// Any reply that is not a network failure closes the page, and a non-200 status only
			// adds a toast. For example, status 500 shows the server's detail and still calls
			// finishTopAutoPage.
			if (request instanceof DeliverAddressRequest2) {
				DeliverAddressRequest2 deliverAddressRequest2 = (DeliverAddressRequest2) request;
				if (200 != deliverAddressRequest2.status) {
					Toast.makeText(getContext(), deliverAddressRequest2.detail, Toast.LENGTH_SHORT).show();
				}
				PageManager.getSharedInstance().finishTopAutoPage();
			}
		}
	}

	@Override
	public void loginWithWeibo() {
		// Marks the attempt as open site 1 and starts Weibo single sign-on; the answer reaches
		// WeiboLoginListener only after the host forwards the activity result.
		thirdPartyUser.openSiteId = 1;
		authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(activity, authInfo);
		ssoHandler.authorize(new WeiboLoginListener());
	}

	/**
	 * 发起微信授权登录
	 */
	@Override
	public void loginWithWeixin() {
		// Clears the shared third-party fields, then sends the WeChat authorization request with
		// the snsapi_userinfo scope; its answer is not handled in this method.
		thirdPartyUser.resetVariable();
		IWXAPI api = ShareHelper.getWxApi();
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "chaojinine";
		api.sendReq(req);
	}

	@Override
	public void loginWithQq() {
		// QQ login runs in two steps: login here with callback flag 1, then a profile request with
		// flag 2 in onQqResult.
		thirdPartyUser.resetVariable();
		thirdPartyUser.openSiteId = 3;
		QqLoginCallback listener = new QqLoginCallback(1, this); /* 登陆第一步的回调函数 */
		ShareHelper.getTencent().login(activity, "all", listener); /* 登陆第一步 */
	}

	@Override
	public void onQqResult(final Object information, final int flag) {
		if (information != null) {
			if (flag == 1) {
				try {
					JSONObject jsonObject = (JSONObject) information;
					thirdPartyUser.token = jsonObject.getString("access_token");
					thirdPartyUser.openId = jsonObject.getString("openid");
					thirdPartyUser.expireTime = jsonObject.getString("expires_in");
					if ((thirdPartyUser.token != null) && (thirdPartyUser.openId != null) && (thirdPartyUser.expireTime != null)) {
						ShareHelper.getTencent().setAccessToken(thirdPartyUser.token, thirdPartyUser.expireTime);
						ShareHelper.getTencent().setOpenId(thirdPartyUser.openId);
						// 登陆成功后继续请求用户信息
						com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(activity, ShareHelper.getTencent().getQQToken());
						QqLoginCallback listener = new QqLoginCallback(2, this);
						userInfo.getUserInfo(listener);
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if (flag == 2) {
				try {
					JSONObject jsonObject = (JSONObject) information;
					thirdPartyUser.nickname = jsonObject.getString("nickname");
					// Gender is set only for the two exact labels; any other value leaves what
					// resetVariable set, and sendThirdPartyLogin sends a gender only when it is
					// not -1.
					if (jsonObject.getString("gender").equals("男")) {
						thirdPartyUser.gender = 1;
					}
					if (jsonObject.getString("gender").equals("女")) {
						thirdPartyUser.gender = 0;
					}
					thirdPartyUser.headImageUrl = jsonObject.getString("figureurl_qq_2");
					sendThirdPartyLogin();
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 微博认证授权回调类
	 */
	class WeiboLoginListener implements WeiboAuthListener {
		/**
		 * Parses the token from the SDK bundle. A valid session stores the uid, token and
		 * remaining lifetime, then requests the Weibo profile through weiboRequestListener.
		 */
		@Override
		public void onComplete(final Bundle values) {
			// 从 Bundle 中解析 Token
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
				thirdPartyUser.openId = accessToken.getUid();
				thirdPartyUser.token = accessToken.getToken();
				// The remaining lifetime is whole seconds as a string, so a token expiring
				// 7,200,500 ms from now gives "7200".
				thirdPartyUser.expireTime = (accessToken.getExpiresTime() - System.currentTimeMillis()) / 1000 + "";
				WeiboUserInfoRequest request = new WeiboUserInfoRequest(activity, "YOUR_WEIBO_APP_KEY", accessToken);
				// Long.parseLong needs a numeric uid; a non-numeric one throws
				// NumberFormatException here.
				request.requestUserInfo(Long.parseLong(accessToken.getUid()), weiboRequestListener);
			}
			else {
				// For an invalid session, the SDK's code, if present, is appended to the failure
				// toast.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(activity, "取消授权", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(final WeiboException e) {
			Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener, which receives this
	 * view, exists before any Weibo login can start.
	 */
	private RequestListener weiboRequestListener = new WeiboProfileListener(this);

	/**
	 * Shows the loading dialog and sends the collected identity; the site id, open id, nickname,
	 * token and expiry are always set, while the temp user id, avatar and gender are added only
	 * when known.
	 */
	public void sendThirdPartyLogin() {
		loadingDialog.showIn(this);
		OpenSiteInsertRequest2 request = new OpenSiteInsertRequest2(this);
		request.setOpenSiteId(thirdPartyUser.openSiteId + "");
		request.setOpenUserId(thirdPartyUser.openId);
		request.setNickname(thirdPartyUser.nickname);
		request.setAccessToken(thirdPartyUser.token);
		request.setExpireTime(thirdPartyUser.expireTime);
		// The device temp id from AppPreferences is sent as guid on every third-party login,
		// separately from the temp user id.
		request.setGuid(AppPreferences.getSharedInstance().getTempId());
		if (!"-1".equals(UserManager.getTempUser().userId)) {
			request.setTempUserId(UserManager.getTempUser().userId);
		}
		if (thirdPartyUser.headImageUrl != null) {
			request.setAvatarUrl(thirdPartyUser.headImageUrl);
		}
		if (thirdPartyUser.gender != -1) {
			request.setGender(thirdPartyUser.gender + "");
		}
		NetworkManager.getInstance().addRequest(request);
	}
}
