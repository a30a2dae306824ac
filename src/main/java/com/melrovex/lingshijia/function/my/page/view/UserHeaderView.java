/*
 * Shows the user header of a profile page: an avatar at the left, a bold name beside it, and
 * register and login buttons at the right that appear only while nobody is logged in. The
 * constructor builds the layout with both buttons hidden, so refresh or setLoginStatus must run
 * before they can show. refresh reads UserManager and switches the avatar, name, buttons and
 * background between the logged-out and logged-in states. Clicks on the avatar and the two buttons
 * go to the HeaderListener set with setButtonClickedListener.
 */
package com.melrovex.lingshijia.function.my.page.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

public class UserHeaderView extends LifecycleRelativeLayout implements View.OnClickListener {
    /**
     * Receives the header's three click actions; onClick calls it only once a listener has been
     * set.
     */
    public static interface HeaderListener {
        // 注册
        public void onRegister();

        // 登陆
        public void onLogin();

        // 点击头像
        public void onAvatarClick();
    }

    private LifecycleImageView avatarView = null;      // 用户头像
    private TextView nameView = null;                  // 用户名称
    private Button loginButton = null;                          // 登陆按钮
    private Button registerButton = null;                       // 注册按钮
    private HeaderListener listener = null;

    public UserHeaderView(Context context) {
        super(context);

        // 头像视图
        this.avatarView = new LifecycleImageView(context);
        // The avatar is a 118-unit square 30 units from the left and shows the default head
        // drawable until refresh loads a user's picture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(118), ScreenUtils.scaleToScreen(118));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.avatarView.setLayoutParams(params);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.avatarView.setId(1001);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.my_default_head_img, false);
        this.avatarView.setInfo(imageUrlBuilder);
        this.avatarView.setOnClickListener(this);
        this.addView(this.avatarView);

        // 名字
        this.nameView = new TextView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name starts 20 units right of the avatar, i.e. 30 + 118 + 20 = 168 units from the
        // left edge, and ends in an ellipsis when it is too long for one line.
        params.addRule(RelativeLayout.RIGHT_OF, this.avatarView.getId());
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.nameView.setLayoutParams(params);
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.nameView.setIncludeFontPadding(false);
        this.nameView.setTextColor(Color.BLACK);
        this.nameView.setSingleLine(true);
        this.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setId(1002);
        this.addView(this.nameView);

        // 注册按钮
        this.registerButton = new Button(context);
        // Both buttons are 160 × 60 and right-aligned: register spans 30–190 units from the right
        // edge and login 220–380, leaving a 30-unit gap between them.
        params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(60));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ScreenUtils.scaleToScreen(30);
        this.registerButton.setLayoutParams(params);
        this.registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.registerButton.setTextColor(Color.parseColor("#ffffff"));
        this.registerButton.setId(1003);
        // Stays hidden until setLoginStatus(false) runs, which refresh does when no user is logged
        // in.
        this.registerButton.setVisibility(View.GONE);
        this.registerButton.setOnClickListener(this);
        this.registerButton.setText("注册");
        this.registerButton.setBackgroundResource(R.drawable.my_register_img_bg_img);
        this.registerButton.setPadding(0, 0, 0, 0);
        this.addView(this.registerButton);

        // 登陆按钮
        this.loginButton = new Button(context);
        params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(60));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ScreenUtils.scaleToScreen(220);
        this.loginButton.setLayoutParams(params);
        this.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.loginButton.setTextColor(Color.parseColor("#000000"));
        this.loginButton.setId(1004);
        this.loginButton.setVisibility(View.GONE);
        this.loginButton.setOnClickListener(this);
        this.loginButton.setGravity(Gravity.CENTER);
        this.loginButton.setText("登录");
        this.loginButton.setBackgroundResource(R.drawable.my_login_img_bg_img);
        this.loginButton.setPadding(0, 0, 0, 0);
        this.addView(this.loginButton);
    }

    public void refresh() {
        // The logged-out path shows both buttons, resets the avatar to the default drawable and
        // clears the name, so nothing from an earlier user stays on screen.
        if (!UserManager.isLoggedIn()) {
            this.setLoginStatus(false);

            ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
            imageUrlBuilder.setQualityOption(R.drawable.my_default_head_img, false);
            this.avatarView.setInfo(imageUrlBuilder);
            this.avatarView.display2();

            this.nameView.setText(null);
        } else {
            this.setLoginStatus(true);

            // Only an empty userHead keeps the current avatar, which may be the default set
            // earlier. A null value is not filtered and reaches setSourceUrl.
            if(!"".equals(UserManager.getLoginUser().userHead)){
                ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
                // The user's picture is given crop settings with white and light-grey colours and
                // a value of 1; the default avatar in the logged-out branch uses none of these.
                imageUrlBuilder.setCropSize(Color.parseColor("#ffffff"), 1, Color.parseColor("#cccccc"));
                imageUrlBuilder.setSourceUrl(UserManager.getLoginUser().userHead);
                this.avatarView.setInfo(imageUrlBuilder);
                this.avatarView.display2();
            }

            // The name is updated from the current user on every refresh, even when the avatar is
            // left unchanged.
            this.nameView.setText(UserManager.getLoginUser().userName);
        }
    }

    public void setLoginStatus(boolean status) {
        // true hides both buttons and puts the header image behind them; false shows them over a
        // flat #333333 background. The avatar and name are not touched here; refresh sets those.
        if (status) {
            this.loginButton.setVisibility(View.GONE);
            this.registerButton.setVisibility(View.GONE);
            this.setBackgroundResource(R.drawable.my_page_head_bg_img);

        } else {
            this.loginButton.setVisibility(View.VISIBLE);
            this.registerButton.setVisibility(View.VISIBLE);
            this.setBackgroundColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View view) {
        // The checks are separate, but a view can match at most one of the three fields, so each
        // click runs at most one callback; with no listener the click is ignored.
        if (view == this.registerButton) {
            if (this.listener != null) {
                this.listener.onRegister();
            }
        }

        if (view == this.loginButton) {
            if (this.listener != null) {
                this.listener.onLogin();
            }
        }

        if (view == this.avatarView) {
            if (this.listener != null) {
                this.listener.onAvatarClick();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setButtonClickedListener(HeaderListener listener) {
        this.listener = listener;
    }
}
