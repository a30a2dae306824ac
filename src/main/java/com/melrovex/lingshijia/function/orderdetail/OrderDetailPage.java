/*
 * Shows one order through an a_2 view built in onCreate. The view gets the OrderId string from the
 * launching intent's extras before it becomes the content. Resume, pause and destroy are forwarded
 * to its w_, c and u_ methods.
 */
package com.melrovex.lingshijia.function.orderdetail;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;

import java.util.HashMap;

public class OrderDetailPage extends Page
{
	private a_2 view = null;

	@Override
	public void onReceivePageParams(HashMap<String, Object> parameters)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = new a_2(this);
		Bundle extras = getIntent().getExtras();
		// The value is read under the exact key OrderId, so the launching code must use the same
		// spelling and case.
		view.setOrderId(extras.getString("OrderId"));
		setContentView(view);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		view.u_();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		view.w_();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		view.c();
	}

	/**
	 * Does not call super.onBackPressed; back handling goes only through c.b().e().
	 */
	@Override
	public void onBackPressed()
	{
		com.melrovex.lingshijia.page.c.b().e();
	}
}
