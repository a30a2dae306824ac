/*
 * Builds the first step of a password reset entirely in code: a title bar, a phone-number field, a
 * hint row, a next button and an agreement link, stacked in a RelativeLayout. The constructor adds
 * the views in order, and each one anchors below the id most recently handed out by nextId, so the
 * call order in the constructor is the layout order. Pressing next checks the number, shows a
 * loading dialog and queues an AskResetPasswordRequest with this view as its callback.
 * onRequestFinished dismisses the dialog and then either opens ModifyPassWordSecondPage with the
 * number under "tele" or shows the server's detail message.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.my.taobaom.TitleAndUrlInfo;
import com.melrovex.lingshijia.function.request.AskResetPasswordRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * This view is its own click listener for the next button and the agreement link, its own back
 * listener for the title bar, and its own network callback for the reset request.
 */
public class ForgotPasswordPhoneView extends LifecycleRelativeLayout implements View.OnClickListener, TitleBar.NavigationBarBackListener, NetworkCallback {
    private TitleBar titleBar = null;
    private EditText phoneInput = null;
    private LifecycleImageView noticeImage = null;
    private LifecycleTextView nextButton = null;
    private TextView agreementText = null;
    private LoadingDialog loadingDialog = null;

    // each new view takes the next id and is placed below the previous one
    private int nextId = 1000;

    /**
     * Ids handed out by this sequence: title bar 1001, divider 1002, phone field 1003, divider
     * 1004, notice image 1005, next button 1006, agreement 1007. The hint text takes no id.
     */
    public ForgotPasswordPhoneView(Context context) {
        super(context);
        // The dialog is created before any view, so it already exists when onClick can first run.
        initLoader();
        initBackground();
        initTitleBar();
        addDivider(30);
        initPhoneInput();
        addDivider(0);
        initNoticeImage();
        initHintText();
        initNextButton();
        initAgreementText();
    }

    private void initBackground() {
        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    /**
     * The title bar sets no BELOW rule, so it sits at the top. It claims 1001, which the first
     * divider anchors to.
     */
    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(this);
        titleBar.setTitle("忘记密码");
        titleBar.setId(++nextId);

        addView(titleBar);
    }

    /**
     * Adds a one-pixel grey line under the latest id and claims the next id, so the following view
     * lands beneath the line. marginTop is a design value scaled by ScreenUtils: 30 leaves a gap
     * above the line, and 0 puts it flush against the view above.
     */
    private void addDivider(final int marginTop) {
        View outerView = new View(getContext());

        LayoutParams paramsOuter = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        paramsOuter.addRule(RelativeLayout.BELOW, nextId);
        paramsOuter.topMargin = ScreenUtils.scaleToScreen(marginTop);
        outerView.setLayoutParams(paramsOuter);
        outerView.setBackgroundColor(Color.parseColor("#c4c4c4"));
        outerView.setId(++nextId);

        addView(outerView);
    }

    /**
     * Single-line field with the phone keyboard. Its text is read again in onClick for the check
     * and in onRequestFinished for the next page.
     */
    private void initPhoneInput() {
        phoneInput = new EditText(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
        params.addRule(RelativeLayout.BELOW, nextId);
        phoneInput.setLayoutParams(params);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setBackgroundColor(Color.WHITE);
        phoneInput.setHintTextColor(Color.parseColor("#999999"));
        phoneInput.setTextColor(Color.parseColor("#333333"));
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        phoneInput.setIncludeFontPadding(false);
        phoneInput.setSingleLine(true);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        phoneInput.setHint("请输入手机号码");
        phoneInput.setPadding(ScreenUtils.scaleToScreen(30), 0, 0, 0);
        phoneInput.setId(++nextId);

        addView(phoneInput);
    }

    /**
     * Anchors below the divider after the phone field. It claims the id that both the hint text
     * (placed right of it) and the next button (placed below it) use.
     */
    private void initNoticeImage() {
        noticeImage = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(
                ScreenUtils.scaleToScreen(29),
                ScreenUtils.scaleToScreen(29)
        );
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.BELOW, nextId);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        noticeImage.setLayoutParams(params);
        noticeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        noticeImage.setId(++nextId);

        ImageUrlBuilder imageBuilder = new ImageUrlBuilder();
        imageBuilder.setQualityOption(R.drawable.register_notice_img, false);
        noticeImage.setInfo(imageBuilder);

        addView(noticeImage);
    }

    /**
     * Placed right of the notice image (nextId) and below the divider before it (nextId - 1; for
     * example 1004 when the image is 1005). It takes no id, so the next button still anchors to
     * the image.
     */
    private void initHintText() {
        TextView noticeText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, nextId);
        params.addRule(RelativeLayout.BELOW, nextId - 1);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.topMargin = ScreenUtils.scaleToScreen(20);
        noticeText.setLayoutParams(params);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        noticeText.setIncludeFontPadding(false);
        noticeText.setTextColor(Color.parseColor("#333333"));
        noticeText.setSingleLine(true);
        noticeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        noticeText.setText("此手机号用来接收验证码，请仔细填写。");

        addView(noticeText);
    }

    private void initNextButton() {
        nextButton = new LifecycleTextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(90));
        params.addRule(RelativeLayout.BELOW, nextId);
        params.topMargin = ScreenUtils.scaleToScreen(40);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        nextButton.setLayoutParams(params);
        nextButton.setId(++nextId);

        nextButton.setLayoutParams(params);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        nextButton.setIncludeFontPadding(false);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setSingleLine(true);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setOnClickListener(this);

        nextButton.setBackgroundResource(R.drawable.app_btn_bg);

        nextButton.setText("下一步");

        addView(nextButton);
    }

    private void initAgreementText() {
        agreementText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, nextId);
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(30);
        agreementText.setLayoutParams(params);
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        agreementText.setIncludeFontPadding(false);
        agreementText.setTextColor(Color.parseColor("#727272"));
        agreementText.setSingleLine(true);
        agreementText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        agreementText.setId(++nextId);

        agreementText.setText("注册即表示您已阅读并同意用户服务协议");

        agreementText.setOnClickListener(this);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        addView(agreementText);
    }

    private void initLoader() {
        // 初始化加载对话框
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // Rejects a number that still contains a space after trimming, such as "12 34", or one
            // that DeviceInfo.isPhoneNumber refuses. Either case shows a toast and sends no
            // request.
            if(phoneInput.getText().toString().trim().contains(" ") || (!DeviceInfo.isPhoneNumber(phoneInput.getText().toString()))) {
                Toast toast = Toast.makeText(getContext(), "手机号码有误，请重新填写~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // The dialog stays up until onRequestFinished dismisses it.
            loadingDialog.showIn(this);
            AskResetPasswordRequest request = new AskResetPasswordRequest(this);
            // Only the trimmed number is sent, so leading and trailing spaces allowed by the check
            // above never reach the server.
            request.setUsername(phoneInput.getText().toString().trim());
            NetworkManager.getSharedInstance().addRequest(request);
        }
        if(v == agreementText) {
            // Opens a page through PageManager and passes a TitleAndUrlInfo, holding the
            // agreement's title and address, under the "browserInfo" key.
            Bundle bundle = new Bundle();
            TitleAndUrlInfo info = new TitleAndUrlInfo();
            info.url = "http://m.shop.example/protocol.html";
            info.title = "示例商店";
            bundle.putParcelable("browserInfo", info);
            PageManager.getSharedInstance().openPage("CartAndOrderPage", false, bundle);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // The dialog is dismissed before the result is inspected, so it closes on every reply,
        // including a network failure.
        loadingDialog.hide2();
        if (request.isNetworkException()) {
            Toast toast = Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT);
            toast.show();
        } else if (request instanceof AskResetPasswordRequest) {
            AskResetPasswordRequest askResetPasswordRequest = (AskResetPasswordRequest)request;
            // Status 200 moves on to the code-and-new-password step. Any other status shows the
            // server's detail text as a toast and keeps the user on this page.
            if (askResetPasswordRequest.status == 200) {
                Bundle bundle = new Bundle();
                // ModifyPassWordSecondPage reads this value back under the same "tele" key and
                // hands it to NewPasswordView.setTele.
                bundle.putString("tele", phoneInput.getText().toString());
                PageManager.getSharedInstance().openPage("ModifyPassWordSecondPage", false, bundle);
            } else {
                Toast toast = Toast.makeText(getContext(), askResetPasswordRequest.detail, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
