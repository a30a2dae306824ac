/*
 * Hosts the "我的" screen as a Page: createPage builds the page together with its MyPageView,
 * onCreate starts the feedback push client, and onReceivePageParams passes a login-state change on
 * to the view.
 */
package com.melrovex.lingshijia.function.my.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.support.device.DeviceInfo;
import com.umeng.fb.push.FeedbackPush;

import java.util.HashMap;

@SuppressLint("Registered")
public class MyPage extends Page {

	private MyPageView contentView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FeedbackPush.getInstance(this).init(false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * The body is empty, so a back press on this page does nothing and the superclass handler is
	 * not called.
	 */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> pageParams)
	{
		if ((pageParams != null) && (pageParams.containsKey("UpdateUserLoginState")))
		{
			// The value must be a Boolean for the cast and unboxing to work, and contentView must
			// already exist, which createPage ensures.
			boolean update = (Boolean) pageParams.get("UpdateUserLoginState");
			if (update)
				contentView.refreshLoginState();
		}
	}

	@Override
	public View getManualView()
	{
		return contentView;
	}

	@Override
	public void createManualView()
	{
		contentView = new MyPageView(DeviceInfo.peekInstance().getContext());
	}

	public static Page createPage(HashMap<String, Object> pageParams)
	{
		Page newPage = new MyPage();

		newPage.setPageTag("MyPage");
		newPage.setPageId(newPage.hashCode());
		// With manual creation the page supplies its own view through createManualView and
		// getManualView, so the view is built here before the page is returned.
		newPage.setCreateManual(true);
		newPage.createManualView();

		return newPage;
	}
}
