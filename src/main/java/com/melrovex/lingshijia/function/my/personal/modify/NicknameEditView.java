/*
 * Builds the nickname editing screen in code: a title bar with back and save actions, a white
 * single-line input pre-filled with the current user's name between two gray dividers, and a clear
 * button drawn over the input's right end. Views are stacked by RelativeLayout BELOW rules against
 * an incrementing id counter, so the constructor's call order decides the layout.
 * NicknameSaveListener reads nicknameInput and shows loadingDialog when saving. The request result
 * comes back to onRequestFinished. On success it copies the returned user into the stored login
 * user, notifies two pages and calls finishTopAutoPage.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;
import com.melrovex.lingshijia.function.request.ModifyUserInfoRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

/**
 * Screen for editing the nickname. The view is also the NetworkCallback for the save request that
 * NicknameSaveListener sends, so onRequestFinished handles the result.
 */
public class NicknameEditView extends LifecycleRelativeLayout implements View.OnClickListener, NetworkCallback
{
    private TitleBar titleBar = null;
    EditText nicknameInput = null;
    private LifecycleImageView clearButton = null;
    /**
     * Holds the last id handed out. Each view takes ++nextViewId, and each BELOW rule reads the
     * current value first, so it points at the view added just before it. It starts at 1000, so
     * the first id given is 1001.
     */
    private int nextViewId = 1000;
    LoadingDialog loadingDialog = null;

    public NicknameEditView(Context context)
    {
        super(context);

        initLoader();
        // Keep this order: the title bar takes 1001, the first divider goes below it as 1002, the
        // input below that as 1003, and the second divider below the input as 1004. The clear
        // button skips the counter and anchors to the title bar's id.
        initTitleBar();
        addDivider(40);
        initNicknameInput();
        addDivider(0);
        initClearButton();
    }

    private void initLoader()
    {
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * Adds a one-pixel gray line below whichever view took the latest id, with a top margin scaled
     * by ScreenUtils. The constructor passes 40 for the line under the title bar and 0 for the
     * line directly under the input.
     */
    private void addDivider(int topMargin)
    {
        View divider = new View(getContext());

        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                1);
        dividerLayoutParams.addRule(RelativeLayout.BELOW, nextViewId);

        dividerLayoutParams.topMargin = ScreenUtils.scaleToScreen(topMargin);
        divider.setLayoutParams(dividerLayoutParams);
        divider.setBackgroundColor(Color.parseColor("#c4c4c4"));
        divider.setId(++nextViewId);

        addView(divider);
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        // Back and save clicks go to separate listener objects that hold this view; onClick here
        // handles only the clear button.
        titleBar.setOnBackClickListener(new NicknameBackListener(this));
        titleBar.setTitle("修改昵称");
        titleBar.setRightText("保存");
        titleBar.setOnRightClickListener(new NicknameSaveListener(this));

        titleBar.setId(++nextViewId);
        addView(titleBar);

        setBackgroundColor(Color.parseColor("#f2f2f2"));
    }

    private void initNicknameInput()
    {
        nicknameInput = new EditText(getContext());

        RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(87));
        inputLayoutParams.addRule(RelativeLayout.BELOW, nextViewId);
        nicknameInput.setLayoutParams(inputLayoutParams);

        nicknameInput.setHintTextColor(Color.parseColor("#666666"));
        // Drops the EditText's default background drawable so only the flat white color set next
        // shows.
        nicknameInput.setBackgroundDrawable(null);
        nicknameInput.setBackgroundColor(Color.WHITE);
        nicknameInput.setTextColor(Color.parseColor("#000000"));
        nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        nicknameInput.setIncludeFontPadding(false);
        nicknameInput.setSingleLine();
        nicknameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        nicknameInput.setPadding(ScreenUtils.scaleToScreen(28), 0, 0, 0);
        nicknameInput.setHint("请输入新的昵称");

        // Must be set before the second addDivider call, which places itself below this id.
        nicknameInput.setId(++nextViewId);

        // 填充用户信息
        nicknameInput.setText(UserManager.getCurrentUser().userName);

        addView(nicknameInput);
    }

    /**
     * The clear button stays out of the id chain. It is aligned right and below the title bar with
     * a scaled top margin of 54, which falls inside the input's band of 41–128 below the bar.
     * Because it is added after the input, it draws on top of it.
     */
    private void initClearButton()
    {
        clearButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams clearLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(37), ScreenUtils.scaleToScreen(60));
        clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        clearLayoutParams.topMargin = ScreenUtils.scaleToScreen(54);
        clearLayoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        clearButton.setLayoutParams(clearLayoutParams);

        ImageUrlBuilder infoBuilder = new ImageUrlBuilder();
        infoBuilder.setQualityOption(R.drawable.search_bar_clear_img, false);
        clearButton.setInfo(infoBuilder);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        clearButton.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(16), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(17));
        clearButton.setOnClickListener(this);
        clearButton.display2();

        addView(clearButton);
    }

    @Override
    public void onClick(View target)
    {
        // Setting null text empties the field, and the save listener then rejects it as empty.
        if (target == clearButton)
        {
            nicknameInput.setText(null);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask request)
    {
        // The loader is hidden before any check, so every finished request dismisses it, including
        // network failures and other request types.
        loadingDialog.hide2();

        if (request.isNetworkException())
        {
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        }
        else if (request instanceof ModifyUserInfoRequest)
        {
            ModifyUserInfoRequest modifyUserInfoRequest = (ModifyUserInfoRequest) request;

            TTSUserInfo response = modifyUserInfoRequest.user;

            // On status 200 the returned user replaces the stored login fields. The gender number
            // maps 0 to 女 and any other value to 男, which is the inverse of the save listener's
            // mapping.
            if (modifyUserInfoRequest.status == 200)
            {
                UserInfo loginUserInfo = UserManager.getLoginUser();

                // 附上userId
                loginUserInfo.userId = response.userId;

                // 附上头像
                loginUserInfo.userHead = response.avatarUrl;
                // 附上昵称
                loginUserInfo.userName = response.nickname;
                // 修改性别为中文
                loginUserInfo.userSex = response.gender == 0 ? "女" : "男";
                // 保存一下
                UserManager.saveLoginUser();

                // Dispatch runs after saveLoginUser, so the stored user already holds the new
                // values when MyPage and PersonalPage receive the UpdateUserLoginState flag.
                HashMap<String, Object> params = new HashMap<>();
                params.put("UpdateUserLoginState", true);

                PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, params);

                PageManager.getSharedInstance().dispatchParamsById("PersonalPage", 0, params);

                PageManager.getSharedInstance().finishTopAutoPage();

                Toast.makeText(getContext(), "昵称修改成功", Toast.LENGTH_SHORT).show();
            }
            else if (response != null)
            {
                Toast.makeText(getContext(), response.detail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
