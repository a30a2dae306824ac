/*
 * Hosts the second registration step. It builds a FinishRegisterView, passes it the "tele" extra
 * that RegisterView put in the bundle, and forwards resume, pause and destroy to the view's
 * display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.register.page;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class RegisterFinishPage extends Page
{
	private FinishRegisterView finishView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		finishView = new FinishRegisterView(this);
		// setTele runs before setContentView, so the number is in place before the view's buttons
		// can be used.
		String tele = this.getIntent().getExtras().getString("tele");
		finishView.setTele(tele);
		setContentView(finishView);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		finishView.destroy2();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		finishView.display2();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		finishView.hide2();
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
}
