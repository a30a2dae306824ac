/*
 * Hosts the phone-entry registration step in a RegisterView and forwards resume, pause and destroy
 * to the view's display2, hide2 and destroy2. Back presses close the top page through PageManager,
 * because super.onBackPressed is never called.
 */
package com.melrovex.lingshijia.function.register.page;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class RegisterPage extends Page
{
	private RegisterView registerView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		registerView = new RegisterView(this);
		setContentView(registerView);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		registerView.destroy2();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerView.display2();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		registerView.hide2();
	}

	@Override
	public void onBackPressed()
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onReceivePageParams(HashMap<String, Object> params)
	{
	}

	/** 如果是调用者调用finish时通过throuth的形式向调用者传回的数据，请在此方法里面进行数据处理! */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
