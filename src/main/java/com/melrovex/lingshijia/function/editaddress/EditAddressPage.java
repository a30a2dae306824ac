/*
 * Hosts the address editing screen. It builds an a_2 view, forwards a stored address position when
 * the launcher supplied one, and then relays destroy, resume and pause to the view after super.
 * Back presses go to c.b().e().
 */
package com.melrovex.lingshijia.function.editaddress;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

/**
 * 页面：编辑地址 <br/><br/>
 *
 */
public class EditAddressPage extends Page {

	private a_2 view = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new a_2(this);
		Bundle bundle = getIntent().getExtras();
		// -1 is the default when the key is absent, so only a real position is forwarded: 0 is
		// passed on, while an absent key leaves the view untouched. The extras themselves must not
		// be null.
		int addressPosition = bundle.getInt("position", -1);
		if(addressPosition >= 0){
			view.setAddressPosition(addressPosition);
		}
		setContentView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		view.u_();
	}

	@Override
	public void onResume() {
		super.onResume();
		view.w_();
	}

	@Override
	public void onPause() {
		super.onPause();
		view.c();
	}

	@Override
	public void onBackPressed() {
		c.b().e();
	}

	/**
	 * 重写此方法以接收启动本页面时传递过来的参数<br/>
	 */
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
	}
}
