/*
 * Hosts one b_2 view as the whole screen: it is built in onCreate, and resume, pause and destroy
 * are forwarded to its w_, c and u_ methods. Page parameters are ignored.
 */
package com.melrovex.lingshijia.function.wuliudetail;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;

import java.util.HashMap;

public class WuLiuDetailPage extends Page
{
	/**
	 * Stays null until onCreate, so the lifecycle forwards below depend on onCreate having run
	 * first.
	 */
	private b_2 view = null;

	@Override
	public void onReceivePageParams(HashMap<String, Object> parameters)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = new b_2(this);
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
	 * Does not call super.onBackPressed; back handling is left entirely to c.b().e().
	 */
	@Override
	public void onBackPressed()
	{
		com.melrovex.lingshijia.page.c.b().e();
	}
}
