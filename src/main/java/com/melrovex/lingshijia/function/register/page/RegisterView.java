/*
 * Builds the first registration step, where the user enters a phone number and asks for a captcha.
 * onClick checks the number with DeviceInfo.isPhoneNumber, shows the loading dialog and queues a
 * CaptchaRequest. Its reply comes back to onRequestFinished. A "200" status opens
 * RegisterFinishPage with the number under the "tele" key, which that page passes to
 * FinishRegisterView.setTele; any other status shows the server's detail text. Tapping the
 * agreement line opens a browser-style page instead, with a TitleAndUrlInfo in its bundle.
 */
package com.melrovex.lingshijia.function.register.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.my.taobaom.TitleAndUrlInfo;
import com.melrovex.lingshijia.function.request.CaptchaRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;

/**
 * Serves as click listener for the next button and the agreement text, back listener for the title
 * bar and network callback for its captcha request.
 */
public class RegisterView extends LifecycleRelativeLayout implements OnClickListener,
		TitleBar.NavigationBarBackListener, NetworkCallback
{
	private TitleBar titleBar = null;
	private EditText phoneInput = null;
	private LifecycleImageView noticeIcon = null;
	private LifecycleTextView nextButton = null;
	private TextView agreementText = null;

	private LoadingDialog loadingDialog = null;

	public RegisterView(Context context)
	{
		super(context);
		setBackgroundColor(Color.parseColor("#f5f5f5"));

		this.titleBar = new TitleBar(getContext());
		this.titleBar.setBackResourceId(R.drawable.back_icon);
		this.titleBar.setOnBackClickListener(this);
		this.titleBar.setTitle("注册账号");
		// Ids let the BELOW and RIGHT_OF rules place each view relative to the one before it; they
		// only need to be distinct within this layout.
		this.titleBar.setId(0x03e9);
		addView(this.titleBar);

		View line = new View(context);
		LayoutParams lineParam = new LayoutParams(-1, 1);
		lineParam.addRule(RelativeLayout.BELOW, titleBar.getId());
		lineParam.topMargin = ScreenUtils.scaleToScreen(30);
		line.setLayoutParams(lineParam);
		line.setBackgroundColor(Color.parseColor("#c4c4c4"));
		line.setId(0x03ea);
		addView(line);

		this.phoneInput = new EditText(context);
		// -1 is MATCH_PARENT width. Sizes are scaled with ScreenUtils.scaleToScreen and passed to
		// setTextSize as raw pixels, so they are not scaled a second time.
		LayoutParams phoneInputParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
		phoneInputParam.addRule(RelativeLayout.BELOW, line.getId());
		this.phoneInput.setLayoutParams(phoneInputParam);
		this.phoneInput.setBackgroundColor(Color.TRANSPARENT);
		this.phoneInput.setBackgroundColor(Color.WHITE);
		this.phoneInput.setHintTextColor(Color.parseColor("#999999"));
		this.phoneInput.setTextColor(Color.parseColor("#333333"));
		this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		this.phoneInput.setIncludeFontPadding(false);
		this.phoneInput.setSingleLine(true);
		this.phoneInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The phone input class brings up a numeric phone keypad.
		this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		this.phoneInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.phoneInput.setHint("请输入手机号码");
		// The left padding of 30 scaled pixels matches the left margins of the notice icon and the
		// agreement text, so the three line up at the same left edge.
		this.phoneInput.setPadding(ScreenUtils.scaleToScreen(30), 0, 0, 0);
		this.phoneInput.setId(0x03eb);
		addView(this.phoneInput);

		View line2 = new View(context);
		LayoutParams line2Param = new LayoutParams(-1, 1);
		line2Param.addRule(RelativeLayout.BELOW, phoneInput.getId());
		line2.setLayoutParams(line2Param);
		line2.setBackgroundColor(Color.parseColor("#c4c4c4"));
		line2.setId(0x03ec);
		addView(line2);

		noticeIcon = new LifecycleImageView(context);
		LayoutParams noticeIconParams = new LayoutParams(ScreenUtils.scaleToScreen(29),
				ScreenUtils.scaleToScreen(29));
		noticeIconParams.leftMargin = ScreenUtils.scaleToScreen(30);
		noticeIconParams.topMargin = ScreenUtils.scaleToScreen(20);
		noticeIconParams.addRule(RelativeLayout.BELOW, line2.getId());
		noticeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		noticeIcon.setLayoutParams(noticeIconParams);
		noticeIcon.setScaleType(ScaleType.CENTER_CROP);
		noticeIcon.setId(0x03ed);
		// The icon's image is given as an ImageUrlBuilder that holds the drawable resource, handed
		// to the view through setInfo.
		ImageUrlBuilder iconInfo = new ImageUrlBuilder();
		iconInfo.setQualityOption(R.drawable.register_notice_img, false);
		noticeIcon.setInfo(iconInfo);
		addView(noticeIcon);

		TextView noticeTextView = new TextView(context);
		LayoutParams noticeTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed to the right of the icon and below the same divider, with the same top margin of
		// 20, so the text and the icon start at the same height.
		noticeTextParam.addRule(RelativeLayout.RIGHT_OF, noticeIcon.getId());
		noticeTextParam.addRule(RelativeLayout.BELOW, line2.getId());
		noticeTextParam.leftMargin = ScreenUtils.scaleToScreen(20);
		noticeTextParam.topMargin = ScreenUtils.scaleToScreen(20);
		noticeTextView.setLayoutParams(noticeTextParam);
		noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		noticeTextView.setIncludeFontPadding(false);
		noticeTextView.setTextColor(Color.parseColor("#333333"));
		noticeTextView.setSingleLine(true);
		noticeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		noticeTextView.setId(0x03ee);
		noticeTextView.setText("此手机号用来接收验证码，请仔细填写。");
		addView(noticeTextView);

		this.nextButton = new LifecycleTextView(context);
		LayoutParams nextButtonParam = new LayoutParams(-1, ScreenUtils.scaleToScreen(90));
		// Hangs below the notice text with a top margin of 40 and side margins of 20, the same as
		// the finish button on the next step.
		nextButtonParam.addRule(RelativeLayout.BELOW, noticeTextView.getId());
		nextButtonParam.topMargin = ScreenUtils.scaleToScreen(40);
		nextButtonParam.leftMargin = ScreenUtils.scaleToScreen(20);
		nextButtonParam.rightMargin = ScreenUtils.scaleToScreen(20);
		this.nextButton.setLayoutParams(nextButtonParam);
		this.nextButton.setId(0x03ef);
		this.nextButton.setLayoutParams(nextButtonParam);
		this.nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		this.nextButton.setIncludeFontPadding(false);
		this.nextButton.setTextColor(Color.WHITE);
		this.nextButton.setSingleLine(true);
		this.nextButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		this.nextButton.setOnClickListener(this);
		this.nextButton.setBackgroundResource(R.drawable.app_btn_bg);
		this.nextButton.setText("下一步");
		addView(this.nextButton);

		agreementText = new TextView(context);
		LayoutParams agreementTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreementTextParam.addRule(RelativeLayout.BELOW, nextButton.getId());
		agreementTextParam.leftMargin = ScreenUtils.scaleToScreen(30);
		agreementTextParam.topMargin = ScreenUtils.scaleToScreen(30);
		this.agreementText.setLayoutParams(agreementTextParam);
		this.agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		this.agreementText.setIncludeFontPadding(false);
		this.agreementText.setTextColor(Color.parseColor("#727272"));
		this.agreementText.setSingleLine(true);
		this.agreementText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.agreementText.setId(0x03f0);
		this.agreementText.setText("注册即表示您已阅读并同意用户服务协议");
		this.agreementText.setOnClickListener(this);
		// The underline makes the agreement line read as a link; a tap on it is handled in
		// onClick.
		this.agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		addView(this.agreementText);

		loadingDialog = new LoadingDialog(context);
	}

	@Override
	public void onClick(View v)
	{
		// The two branches are separate ifs, and a view can match at most one of them.
		if (v == nextButton)
		{
			// The number is rejected if a space remains inside it after trimming, or if
			// DeviceInfo.isPhoneNumber refuses the untrimmed text.
			if (phoneInput.getText().toString() == null
					|| phoneInput.getText().toString().trim().contains(" ")
					|| !DeviceInfo.isPhoneNumber(phoneInput.getText().toString()))
			{
				Toast.makeText(this.getContext(), "手机号码有误，请重新填写~~", Toast.LENGTH_SHORT).show();
				return;
			}

			// Shown before the request is queued and hidden at the start of onRequestFinished,
			// whatever the outcome.
			loadingDialog.showIn(this);

			CaptchaRequest request = new CaptchaRequest(this);
			// The trimmed number is what the server receives.
			request.setUsername(phoneInput.getText().toString().trim());
			NetworkManager.getInstance().addRequest(request);
		}
		if (v == agreementText)
		{
			// The agreement opens through the page registered as "CartAndOrderPage". It receives a
			// TitleAndUrlInfo parcel under "browserInfo" that carries the address and the title to
			// show.
			Bundle bundle = new Bundle();
			TitleAndUrlInfo di = new TitleAndUrlInfo();
			di.url = "http://m.snackshop.example/protocol.html";
			di.title = "零食家";
			bundle.putParcelable("browserInfo", di);
			PageManager.getSharedInstance().openPage("CartAndOrderPage", false, bundle);
		}
	}

	@Override
	public void onRequestFinished(HttpRequestTask request)
	{
		// Hidden for every reply, including network failures, so the dialog never stays up after a
		// request ends.
		loadingDialog.hide2();
		// On a network failure only the toast is shown, and the user stays on this page to try
		// again.
		if (request.isNetworkException())
		{
			Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}

		if (request instanceof CaptchaRequest)
		{
			CaptchaRequest captchaRequest = ((CaptchaRequest) request);
			CaptchaRequest.CaptchaInfo data = captchaRequest.mCaptchaInfo;
			// Status is a string here; only exactly "200" moves on to the next step.
			if (data.status.equals("200"))
			{
				// 获取验证码成功
				Bundle bundle = new Bundle();
				// The number goes as it stands in the field, and RegisterFinishPage reads it back
				// under "tele".
				bundle.putString("tele", phoneInput.getText().toString());
				PageManager.getSharedInstance().openPage("RegisterFinishPage", false, bundle);
			}
			else
			{
				// 获取验证码失败
				Toast.makeText(this.getContext(), data.detail, Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onBackClick(View v)
	{
		// Closes the top page through PageManager, the same as the system back press in
		// RegisterPage.
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
