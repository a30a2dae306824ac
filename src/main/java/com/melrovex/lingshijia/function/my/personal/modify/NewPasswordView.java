/*
 * Builds the second password-reset step: a title bar, a verification-code row, new-password and
 * confirm rows, and a submit button, stacked through a shared id counter. Submitting checks the
 * inputs locally and queues a ResetPwdPageRequest with the code and the phone number given to
 * setTele. onRequestFinished chains on the reply: a 200 sends a ResetPasswordRequest carrying the
 * new password and the returned resetKey, and a 200 on that opens LoginPage. The same callback
 * also receives replies to the code request sent by PasswordRightButtonListener and to the
 * temporary-user registration.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.register.form.AuthCodeView;
import com.melrovex.lingshijia.function.register.form.EditTextRow;
import com.melrovex.lingshijia.function.request.ResetPasswordRequest;
import com.melrovex.lingshijia.function.request.ResetPwdPageRequest;
import com.melrovex.lingshijia.function.request.TempRegisterRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class NewPasswordView extends LifecycleRelativeLayout implements View.OnClickListener, NetworkCallback {
    private TitleBar titleBar = null;
    private AuthCodeView codeInput = null;
    private EditTextRow passwordInput = null;
    private EditTextRow confirmInput = null;
    private LifecycleTextView submitButton = null;
    /**
     * Package-visible so that PasswordRightButtonListener can show this dialog and read tele when
     * the code button is pressed.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Set by ModifyPassWordSecondPage after construction and null until then. It is sent as the
     * username in both the code request and the reset-page request.
     */
    String tele = null;

    // each new view takes the next id and is placed below the previous one
    private int nextId = 1000;

    /**
     * Ids in order: divider 1001, title bar 1002, dividers 1003 and 1004, code row 1005, dividers
     * 1006 and 1007, password 1008, confirm 1009, divider 1010, submit 1011.
     */
    public NewPasswordView(Context context) {
        super(context);

        initLoader();
        initBackground();
        addDivider(30);
        initTitleBar();
        addDivider(0);
        addDivider(30);
        initCodeInput();
        addDivider(0);
        addDivider(30);
        initPasswordInput();
        initConfirmInput();
        addDivider(0);
        initSubmitButton();
        initLoader();
        // The temp-user reply also reaches onRequestFinished. It matches neither request type there,
        // so only a network error shows a toast for it.
        checkGuestLogin();
    }

    private void initBackground() {
        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    private void initLoader() {
        // 初始化加载对话框
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * The title bar has no BELOW rule, so it sits at the top even though a divider was added
     * before it. The views after it chain from its id.
     */
    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setTitle("修改密码");
        titleBar.setId(++nextId);
        titleBar.setOnBackClickListener(new ModifyPassWordBackListener(this));
        addView(titleBar);
    }

    private void initCodeInput() {
        codeInput = new AuthCodeView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(90));
        params.addRule(RelativeLayout.BELOW, nextId);
        codeInput.setLayoutParams(params);
        codeInput.setId(++nextId);

        // The row's right button requests a verification code through PasswordRightButtonListener,
        // which reuses this view's dialog and network callback.
        codeInput.setRightButtonListener(new PasswordRightButtonListener(this));

        addView(codeInput);
    }

    private void initPasswordInput() {
        passwordInput = new EditTextRow(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(89));
        params.addRule(RelativeLayout.BELOW, nextId);
        passwordInput.setEditInputType(129);
        passwordInput.setLayoutParams(params);
        passwordInput.setId(++nextId);

        passwordInput.setHintWithDivider("设置新密码(6-20个字符)", ScreenUtils.scaleToScreen(30));

        addView(passwordInput);
    }

    private void initConfirmInput() {
        confirmInput = new EditTextRow(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(89));
        params.addRule(RelativeLayout.BELOW, nextId);
        confirmInput.setEditInputType(129);
        confirmInput.setLayoutParams(params);
        confirmInput.setId(++nextId);

        confirmInput.setHintWithDivider("确认新密码", 0);

        addView(confirmInput);
    }

    private void initSubmitButton() {
        submitButton = new LifecycleTextView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(90));
        params.addRule(RelativeLayout.BELOW, nextId);
        params.topMargin = ScreenUtils.scaleToScreen(40);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        submitButton.setLayoutParams(params);
        submitButton.setId(++nextId);

        submitButton.setLayoutParams(params);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        submitButton.setIncludeFontPadding(false);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setSingleLine(true);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setOnClickListener(this);

        submitButton.setBackgroundResource(R.drawable.app_btn_bg);

        submitButton.setText("确定修改");

        addView(submitButton);
    }

    /**
     * Adds a one-pixel grey line below the latest id and claims the next id. Paired calls with 0
     * then 30 give one line under a block and another after a gap.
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

    // registers a temporary user when no user id is set
    private void checkGuestLogin() {
        // Calling equals on the literal keeps the comparison from throwing if userId is null. The
        // guid comes from the stored temporary id.
        if ("-1".equals(UserManager.getTempUser().userId)) {
            TempRegisterRequest request = new TempRegisterRequest(this);
            request.setGuid(AppPreferences.getSharedInstance().getTempId());
            NetworkManager.getSharedInstance().addRequest(request);
        }
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    @Override
    public void onClick(View v) {
        if(v == submitButton) {
            // The checks run in order and stop at the first failure, each with its own toast. At
            // this step a code is refused only when it is null or has a space between characters.
            if((codeInput.getEditTextContent() == null) || (codeInput.getEditTextContent().trim().contains(" "))) {
                Toast toast = Toast.makeText(getContext(), "请检查验证码输入~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            if(passwordInput.getEditTextContent() == null) {
                Toast toast = Toast.makeText(getContext(), "请检查密码输入~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // Any space fails here, even a leading or trailing one, so the trimmed length check
            // below measures the text exactly as typed.
            if(passwordInput.getEditTextContent().contains(" ")) {
                Toast toast = Toast.makeText(getContext(), "密码不能包含空格~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            // The length must be 6 to 20 inclusive: "abc12" (5 characters) and a 21-character
            // entry are refused, while "abc123" passes.
            if((passwordInput.getEditTextContent().trim().length() < 6) || (passwordInput.getEditTextContent().trim().length() > 20)) {
                Toast toast = Toast.makeText(getContext(), "密码长度要在6-20个字符~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            if((confirmInput.getEditTextContent() == null) || (confirmInput.getEditTextContent().equals(""))) {
                Toast toast = Toast.makeText(getContext(), "请再次输入密码~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            // An exact match with the password row. Once this passes, confirmInput holds the same
            // text, which is why the reset request later reads the new password from it.
            if(!passwordInput.getEditTextContent().equals(confirmInput.getEditTextContent())) {
                Toast toast = Toast.makeText(getContext(), "两次输入密码不一致，请重新输入~~", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // The dialog covers only the first request. onRequestFinished dismisses it when the
            // reply arrives, before any follow-up is sent.
            loadingDialog.showIn(this);

            ResetPwdPageRequest request = new ResetPwdPageRequest(this);
            request.setUsername(tele);
            request.setIdentifyingCode(codeInput.getEditTextContent());
            NetworkManager.getSharedInstance().addRequest(request);
        }

    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // Runs for every reply this view receives, including the code request and the temporary
        // registration, before branching on the request type.
        loadingDialog.hide2();
        if (task.isNetworkException()) {
            Toast toast = Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if(task instanceof ResetPwdPageRequest) {
                ResetPwdPageRequest resetPwdPageRequest = (ResetPwdPageRequest)task;
                // On 200 the reply carries resetKey, which is passed on together with the new
                // password in the second request.
                if(resetPwdPageRequest.status == 200) {
                    ResetPasswordRequest request = new ResetPasswordRequest(this);
                    request.setNewPassword(confirmInput.getEditTextContent());
                    request.setKey(resetPwdPageRequest.resetKey);
                    // Queued without showing the dialog again. Its reply comes back to this same
                    // method as a ResetPasswordRequest.
                    NetworkManager.getSharedInstance().addRequest(request);
                } else {
                    Toast toast = Toast.makeText(getContext(), resetPwdPageRequest.detail, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            if(task instanceof ResetPasswordRequest) {
                ResetPasswordRequest resetPasswordRequest = (ResetPasswordRequest)task;
                if(resetPasswordRequest.status == 200) {
                    Toast toast = Toast.makeText(getContext(), "密码修改成功", Toast.LENGTH_SHORT);
                    toast.show();
                    // On success LoginPage opens with no parameters. Any other status shows the
                    // server's detail text instead.
                    PageManager.getSharedInstance().openPage("LoginPage", false, null);
                } else {
                    Toast toast = Toast.makeText(getContext(), resetPasswordRequest.detail, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }
}
