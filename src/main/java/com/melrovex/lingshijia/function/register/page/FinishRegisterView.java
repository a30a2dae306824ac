/*
 * Builds the second registration step: a stack of inputs under a title bar, and a registration
 * request that is sent once every field passes local checks. The constructor lays out the views.
 * When the temp user id is "-1", it also queues a TempRegisterRequest. setTele must store the
 * phone number before the finish or resend buttons are used. Every request built with this view as
 * callback reports to onRequestFinished, which branches on the request's class; that includes the
 * resend request from CaptchaRequestListener. A successful registration fills the shared login
 * user, saves it and opens MyPage.
 */
package com.melrovex.lingshijia.function.register.page;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.register.form.AuthCodeView;
import com.melrovex.lingshijia.function.register.form.EditTextRow;
import com.melrovex.lingshijia.function.request.CaptchaRequest;
import com.melrovex.lingshijia.function.request.RegisterRequest;
import com.melrovex.lingshijia.function.request.FinishRegisterRequest;
import com.melrovex.lingshijia.function.request.TempRegisterRequest;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

/**
 * Serves as click listener for the finish button, back listener for the title bar and network
 * callback for the captcha, temp-user and registration requests.
 */
public class FinishRegisterView extends LifecycleRelativeLayout implements OnClickListener,
		TitleBar.NavigationBarBackListener, NetworkCallback
{
	private TitleBar titleBar = null;
	private AuthCodeView captchaInput = null;
	private EditTextRow nicknameInput = null;
	private EditTextRow passwordInput = null;
	private EditTextRow confirmPasswordInput = null;
	private EditTextRow inviteCodeInput = null;
	private LifecycleTextView finishButton = null;
	private LoadingDialog loadingDialog = null;
	/**
	 * Package-private so CaptchaRequestListener can read it. It is null until setTele runs, and
	 * both the resend and the finish request send whatever it holds at click time.
	 */
	String phone = null;

	public FinishRegisterView(Context context)
	{
		super(context);
		setBackgroundColor(Color.parseColor("#f5f5f5"));

		this.titleBar = new TitleBar(getContext());
		this.titleBar.setBackResourceId(R.drawable.back_icon);
		this.titleBar.setOnBackClickListener(this);
		this.titleBar.setTitle("完成注册");
		// Each row gets an id so the next row's RelativeLayout.BELOW rule can chain under it; the
		// ids only need to be distinct within this layout.
		this.titleBar.setId(0x03e9);
		addView(this.titleBar);

		this.captchaInput = new AuthCodeView(context);
		// -1 is MATCH_PARENT width. Heights and margins go through ScreenUtils.scaleToScreen, so
		// the layout follows the screen size.
		LayoutParams avatarViewParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(90));
		avatarViewParam.addRule(RelativeLayout.BELOW, titleBar.getId());
		avatarViewParam.topMargin = ScreenUtils.scaleToScreen(30);
		this.captchaInput.setLayoutParams(avatarViewParam);
		this.captchaInput.setId(0x03ea);
		// The resend button sends a new CaptchaRequest for phone. Its response comes back to
		// onRequestFinished here.
		this.captchaInput.setRightButtonListener(new CaptchaRequestListener(this));
		addView(this.captchaInput);

		View line = new View(context);
		LayoutParams lineParam = new LayoutParams(-1, 1);
		lineParam.addRule(RelativeLayout.BELOW, captchaInput.getId());
		lineParam.topMargin = ScreenUtils.scaleToScreen(30);
		line.setLayoutParams(lineParam);
		line.setBackgroundColor(Color.parseColor("#c4c4c4"));
		line.setId(0x03eb);
		addView(line);

		this.nicknameInput = new EditTextRow(context);
		LayoutParams nicknameInputParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(89));
		nicknameInputParam.addRule(RelativeLayout.BELOW, line.getId());
		this.nicknameInput.setLayoutParams(nicknameInputParam);
		this.nicknameInput.setId(0x03ec);
		this.nicknameInput.setHintWithDivider("请输入昵称", ScreenUtils.scaleToScreen(30));
		this.nicknameInput.setEditInputType(InputType.TYPE_CLASS_TEXT);
		addView(this.nicknameInput);

		this.passwordInput = new EditTextRow(context);
		LayoutParams passwordInputParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(89));
		passwordInputParam.addRule(RelativeLayout.BELOW, nicknameInput.getId());
		// Adding the password variation to the text class masks what is typed; the confirmation
		// row uses the same flags.
		this.passwordInput.setEditInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordInput.setLayoutParams(passwordInputParam);
		this.passwordInput.setId(0x03ed);
		this.passwordInput.setHintWithDivider("设置密码(6-20个字符)", ScreenUtils.scaleToScreen(30));
		addView(this.passwordInput);

		this.confirmPasswordInput = new EditTextRow(context);
		LayoutParams confirmPasswordInputParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(89));
		confirmPasswordInputParam.addRule(RelativeLayout.BELOW, passwordInput.getId());
		this.confirmPasswordInput.setEditInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.confirmPasswordInput.setLayoutParams(confirmPasswordInputParam);
		this.confirmPasswordInput.setId(0x03ee);
		this.confirmPasswordInput.setHintWithDivider("确认密码", 0);
		addView(this.confirmPasswordInput);

		this.inviteCodeInput = new EditTextRow(context);
		LayoutParams inviteCodeInputParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(89));
		inviteCodeInputParam.addRule(RelativeLayout.BELOW, confirmPasswordInput.getId());
		this.inviteCodeInput.setEditInputType(InputType.TYPE_CLASS_TEXT);
		this.inviteCodeInput.setLayoutParams(inviteCodeInputParam);
		this.inviteCodeInput.setId(0x03ef);
		this.inviteCodeInput.setHintWithDivider("邀请码（选填）", 0);
		addView(this.inviteCodeInput);

		this.finishButton = new LifecycleTextView(context);
		LayoutParams finishButtonParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(90));
		finishButtonParam.addRule(RelativeLayout.BELOW, inviteCodeInput.getId());
		finishButtonParam.topMargin = ScreenUtils.scaleToScreen(40);
		finishButtonParam.leftMargin = ScreenUtils.scaleToScreen(20);
		finishButtonParam.rightMargin = ScreenUtils.scaleToScreen(20);
		this.finishButton.setLayoutParams(finishButtonParam);
		this.finishButton.setId(0x03f0);
		this.finishButton.setLayoutParams(finishButtonParam);
		// Pixels, so the already scaled value is used as is; color -1 is opaque white.
		this.finishButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		this.finishButton.setIncludeFontPadding(false);
		this.finishButton.setTextColor(-1);
		this.finishButton.setSingleLine(true);
		this.finishButton.setGravity(Gravity.CENTER);
		this.finishButton.setOnClickListener(this);
		this.finishButton.setBackgroundResource(R.drawable.app_btn_bg);
		this.finishButton.setText("完成");
		addView(this.finishButton);

		// While the temp user id is still "-1", a temp user is registered at once with the stored
		// GUID. onRequestFinished copies the returned tempUserId onto the temp user, and only
		// after that does onClick attach it to the registration.
		if ("-1".equals(UserManager.getTempUser().userId))
		{
			TempRegisterRequest request = new TempRegisterRequest(this);
			request.setGuid(AppPreferences.getSharedInstance().getTempId());
			NetworkManager.getInstance().addRequest(request);
		}

		// Created once and reused for every submit; onRequestFinished hides it.
		loadingDialog = new LoadingDialog(getContext());
	}

	/**
	 * RegisterFinishPage calls this right after construction, before the view is shown, so the
	 * buttons see the number.
	 */
	public void setTele(String tele)
	{
		phone = tele;
	}

	@Override
	public void onClick(View v)
	{
		// Only the finish button has this view as its click listener. The checks run top to
		// bottom, and the first one that fails shows its toast and returns without sending
		// anything.
		if (v == finishButton)
		{

			// The captcha is rejected when null or when a space remains inside it after trimming.
			if (captchaInput.getEditTextContent() == null
					|| captchaInput.getEditTextContent().trim().contains(" "))
			{
				Toast.makeText(getContext(), "请检查验证码输入~~", Toast.LENGTH_SHORT).show();
				return;
			}

			if (nicknameInput.getEditTextContent() == null
					|| nicknameInput.getEditTextContent().equals(""))
			{
				Toast.makeText(getContext(), "请检查昵称输入~~", Toast.LENGTH_SHORT).show();
				return;
			}

			if (passwordInput.getEditTextContent() == null)
			{
				Toast.makeText(getContext(), "请检查密码输入~~", Toast.LENGTH_SHORT).show();
				return;
			}

			// Any space at all rejects the password before the length check. So the trim below
			// only strips other whitespace at the ends.
			if (passwordInput.getEditTextContent().contains(" "))
			{
				Toast.makeText(getContext(), "密码不能包含空格~~", Toast.LENGTH_SHORT).show();
				return;
			}

			// Trimmed length must be 6 to 20: "abc12" (5) fails, "abcdef" (6) passes, and a
			// 21-character value fails.
			if (passwordInput.getEditTextContent().trim().length() < 6
					|| passwordInput.getEditTextContent().trim().length() > 20)
			{
				Toast.makeText(getContext(), "密码长度要在6-20个字符~~", Toast.LENGTH_SHORT).show();
				return;
			}

			if (confirmPasswordInput.getEditTextContent() == null
					|| confirmPasswordInput.getEditTextContent().equals(""))
			{
				Toast.makeText(getContext(), "请再次输入密码~~", Toast.LENGTH_SHORT).show();
				return;
			}

			// Compared before trimming, so the two fields must match character for character, even
			// though the trimmed password is what gets sent.
			if (!passwordInput.getEditTextContent().equals(
					confirmPasswordInput.getEditTextContent()))
			{
				Toast.makeText(getContext(), "两次输入密码不一致，请重新输入~~", Toast.LENGTH_SHORT).show();
				return;
			}

			// The dialog stays up until onRequestFinished hides it.
			loadingDialog.showIn(this);

			// The phone, password, nickname and captcha are sent trimmed. The GUID comes from the
			// same preference used for the temp registration.
			RegisterRequest finishRegisterRequest = new RegisterRequest(this);
			finishRegisterRequest.setUsername(phone);
			finishRegisterRequest.setPassword(passwordInput.getEditTextContent().trim());
			finishRegisterRequest.setNickname(nicknameInput.getEditTextContent().trim());
			finishRegisterRequest.setIdentifyingCode(captchaInput.getEditTextContent().trim());
			finishRegisterRequest.setGuid(AppPreferences.getSharedInstance().getTempId().trim());

			// The optional invite code is attached whenever the field returns non-null, so an
			// empty value is sent as an empty code.
			if (inviteCodeInput.getEditTextContent() != null)
			{
				finishRegisterRequest.setCode(inviteCodeInput.getEditTextContent().trim());
			}

			// If the temp registration has not succeeded yet, the id is still "-1" and no temp
			// user id is sent.
			if (!"-1".equals(UserManager.getTempUser().userId))
			{
				finishRegisterRequest.setTempUserId(UserManager.getTempUser().userId);
			}

			NetworkManager.getInstance().addRequest(finishRegisterRequest);
		}
	}

	@Override
	public void onRequestFinished(HttpRequestTask request)
	{
		// Runs for every response, so a resend or temp-registration reply also hides a dialog
		// shown by a pending submit.
		loadingDialog.hide2();
		// On a network failure only the toast is shown; the page and the temp user stay as they
		// were, so the user can retry.
		if (request.isNetworkException())
		{
			Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{

			// Resend replies report only failures; a "200" status is silent, because the user is
			// already on this page.
			if (request instanceof CaptchaRequest)
			{
				CaptchaRequest captchaRequest = ((CaptchaRequest) request);
				CaptchaRequest.CaptchaInfo data = captchaRequest.mCaptchaInfo;
				if (!data.status.equals("200"))
				{
					// 获取验证码失败
					Toast.makeText(this.getContext(), data.detail, Toast.LENGTH_SHORT).show();
				}
			}

			if (request instanceof TempRegisterRequest)
			{
				TempRegisterRequest tegisterRequest = (TempRegisterRequest) request;
				// Without parsed info the temp user keeps "-1", and later submits omit the temp
				// user id.
				if (tegisterRequest.info == null)
					return;

				if ("200".equals(tegisterRequest.info.status))
				{
					UserManager.getTempUser().userId = tegisterRequest.info.tempUserId;
				}
			}

			if (request instanceof RegisterRequest)
			{

				FinishRegisterRequest.RegisterResultInfo finishRegisterResultInfo = ((RegisterRequest) request).mFinshRegisterInfo;
				// Here status is an int, unlike the string status of the captcha and temp-user
				// replies.
				if (finishRegisterResultInfo != null && finishRegisterResultInfo.status == 200)
				{

					if (finishRegisterResultInfo.message == null)
					{
						Toast.makeText(this.getContext(), "注册成功", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this.getContext(), finishRegisterResultInfo.message,
								Toast.LENGTH_SHORT).show();
					}

					// The new account is copied into the shared login user before it is saved and
					// before the IM client syncs, so both see the same values. Gender 0 maps to
					// "女" and any other value to "男".
					UserInfo info = UserManager.getLoginUser();
					info.userId = finishRegisterResultInfo.user.userId;
					info.userName = finishRegisterResultInfo.user.nickname;
					info.userHead = finishRegisterResultInfo.user.avatarUrl;
					info.userToken = finishRegisterResultInfo.token;
					info.userSex = finishRegisterResultInfo.user.gender == 0 ? "女" : "男";
					UserManager.saveLoginUser();
					ImManager.getInstance().syncUserInfo();

					// The flag is dispatched to MyPage by id before that page is opened.
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("UpdateUserLoginState", true);

					PageManager.getSharedInstance().broadcast(1);
					PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, params);
					PageManager.getSharedInstance().openPage("MyPage", false, null);
				}
				else if (finishRegisterResultInfo != null
						&& "400".equals(finishRegisterResultInfo.status + ""))
				{

					Toast.makeText(this.getContext(), finishRegisterResultInfo.detail,
							Toast.LENGTH_SHORT).show();
				}
				else
				{

					// Covers a missing result and any status other than 200 or 400.
					Toast.makeText(this.getContext(), "注册失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackClick(View v)
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
