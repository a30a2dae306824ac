/*
 * Builds the settings screen as a vertical stack inside a relative layout. Each row is anchored
 * BELOW the previously added view through the shared lastViewId counter, so the constructor's call
 * order is the on-screen order. The profile row and the logout button exist only when a user is
 * logged in at construction time. The view also handles its own row clicks: it opens other pages,
 * clears the image disc cache, or logs out. The notification switch reports through
 * NotificationSwitchListener instead.
 */
package com.melrovex.lingshijia.function.my.set;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.my.set.item.SettingItemView;
import com.melrovex.lingshijia.function.my.set.item.SwitchItemView;
import com.melrovex.lingshijia.function.my.taobaom.TitleAndUrlInfo;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.notification.PushRegistrar;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

public class SettingsView
	extends LifecycleRelativeLayout
	implements View.OnClickListener
{
	private TitleBar titleBar = null;
	private SettingItemView profileItem = null;
	private SwitchItemView notificationItem = null;
	private SettingItemView cacheItem = null;
	private SettingItemView protocolItem = null;
	private SettingItemView aboutItem = null;
	private Button logoutButton = null;
	// id of the last added view; each new row is laid out below it
	private int lastViewId = 1000;

	/**
	 * Adds a one-pixel, full-width grey line below the last view and makes it the new anchor.
	 * topMargin is in unscaled units, so addDivider(40) leaves a scaled gap above the line and
	 * addDivider(0) sits flush.
	 */
	private void addDivider(int topMargin)
	{
		View divider = new View(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, 1);
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(topMargin);
		divider.setLayoutParams(layoutParams);
		divider.setBackgroundColor(Color.parseColor("#c4c4c4"));
		divider.setId(++lastViewId);
		addView(divider);
	}

	/**
	 * Must run first. The title bar gets no BELOW rule, so it sits at the top. Because lastViewId
	 * starts at 1000, the title bar takes id 1001, which the next row anchors to.
	 */
	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setTitle("设置");
		titleBar.setId(++lastViewId);
		addView(titleBar);
		// This grey background is what shows through the gaps between divider pairs.
		setBackgroundColor(Color.parseColor("#f2f2f2"));
	}

	/**
	 * Only called for logged-in users. When no user is logged in, profileItem stays null, and
	 * onClick's identity check can never match it.
	 */
	private void addProfileItem()
	{
		profileItem = new SettingItemView(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		profileItem.setLayoutParams(layoutParams);
		profileItem.addIcon();
		profileItem.setId(++lastViewId);
		profileItem.setInfo("个人资料");
		profileItem.setOnClickListener(this);
		addView(profileItem);
	}

	private void addNotificationItem()
	{
		notificationItem = new SwitchItemView(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(90));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		notificationItem.setLayoutParams(layoutParams);
		notificationItem.setId(++lastViewId);
		// The switch starts from the current push registration state. setOpenButtonState does not
		// call the listener, so this line neither starts nor stops push.
		notificationItem.setOpenButtonState(PushRegistrar.isPushInitialized());
		notificationItem.setOpenStateListener(new NotificationSwitchListener(this));
		addView(notificationItem);
	}

	private void addCacheItem()
	{
		cacheItem = new SettingItemView(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		cacheItem.setLayoutParams(layoutParams);
		cacheItem.setId(++lastViewId);
		cacheItem.setInfo("清除缓存");
		cacheItem.setOnClickListener(this);
		cacheItem.addIcon();
		addView(cacheItem);
	}

	private void addProtocolItem()
	{
		protocolItem = new SettingItemView(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		protocolItem.setLayoutParams(layoutParams);
		protocolItem.setId(++lastViewId);
		protocolItem.setInfo("用户服务协议");
		protocolItem.addIcon();
		protocolItem.setOnClickListener(this);
		addView(protocolItem);
	}

	private void addAboutItem()
	{
		aboutItem = new SettingItemView(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		aboutItem.setLayoutParams(layoutParams);
		aboutItem.setId(++lastViewId);
		aboutItem.setInfo("关于我们");
		aboutItem.setOnClickListener(this);
		aboutItem.addIcon();
		addView(aboutItem);
	}

	private void addLogoutButton()
	{
		logoutButton = new Button(getContext());
		LayoutParams layoutParams = new LayoutParams(-1, ScreenUtils.scaleToScreen(90));
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		// The 20-unit side margins inset the button, unlike the full-width rows above it.
		layoutParams.topMargin = ScreenUtils.scaleToScreen(40);
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(20);
		logoutButton.setLayoutParams(layoutParams);
		logoutButton.setId(++lastViewId);
		logoutButton.setLayoutParams(layoutParams);
		// Pixels, so the already scaled size is used as is.
		logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		logoutButton.setIncludeFontPadding(false);
		logoutButton.setTextColor(Color.WHITE);
		logoutButton.setSingleLine(true);
		logoutButton.setGravity(Gravity.CENTER);
		logoutButton.setOnClickListener(this);
		logoutButton.setBackgroundResource(R.drawable.app_btn_bg);
		logoutButton.setText("退出登录");
		addView(logoutButton);
	}

	/**
	 * Rows stack in call order because each add reads lastViewId and then bumps it. When logged
	 * in: title 1001, divider 1002, profile 1003, divider 1004, notification 1005. When logged
	 * out, the notification row takes 1003.
	 */
	public SettingsView(Context context)
	{
		super(context);
		initTitleBar();
		addDivider(40);
		if (UserManager.isLoggedIn())
		{
			addProfileItem();
			addDivider(0);
		}
		addNotificationItem();
		// Two dividers back to back: the first closes the row, and the second, 40 units lower,
		// opens the next group. The grey page background fills the space between them.
		addDivider(0);
		addDivider(40);
		addCacheItem();
		addDivider(0);
		addDivider(40);
		addProtocolItem();
		addDivider(0);
		addAboutItem();
		addDivider(0);
		// Rechecked here so the logout button appears only alongside the profile row's logged-in
		// state.
		if (UserManager.isLoggedIn())
		{
			addLogoutButton();
		}
	}

	/**
	 * Dispatches by comparing the clicked view with the stored row fields by reference. A row that
	 * was never created is null and so never matches.
	 */
	public void onClick(View v) {
		if (v == profileItem) {
			PageManager.getSharedInstance().openPage("PersonalPage", false, null);
		} else if (v == notificationItem) {
		} else if (v == cacheItem) {
			// Image loading is paused before the disc cache is cleared, then a short toast
			// confirms the action.
			ImageManager.getDefaultInstance().pauseLoading();
			ImageLoader.getInstance().clearDiscCache();
			Toast.makeText(getContext(), "缓存清除完成~~", Toast.LENGTH_SHORT).show();
		} else if (v == protocolItem) {
			// The target page receives the title and URL as one parcelable under the key
			// browserInfo.
			Bundle browserInfo = new Bundle();
			TitleAndUrlInfo webUrl = new TitleAndUrlInfo();
			webUrl.url = "http://m.snackshop.example/protocol.html";
			webUrl.title = "零食家";
			browserInfo.putParcelable("browserInfo", webUrl);
			PageManager.getSharedInstance().openPage("CartAndOrderPage", false, browserInfo);
		} else if (v == aboutItem) {
			PageManager.getSharedInstance().openPage("AboutUsPage", false, null);
		} else if (v == logoutButton) {
			if(UserManager.isLoggedIn()){
			}
			// Logout runs in this order: end the session, clear the stored addresses, broadcast
			// code 1 to pages, tell MyPage to refresh its login state, then close this settings
			// page.
			UserManager.logout();
			AddressManager.getInstance().clearAddressList();
			PageManager.getSharedInstance().broadcast(1);
			HashMap<String, Object> userLoginStateParams = new HashMap<String, Object>();
			userLoginStateParams.put("UpdateUserLoginState", true);
			PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, userLoginStateParams);
			PageManager.getSharedInstance().finishTopAutoPage();
		}
	}
}
