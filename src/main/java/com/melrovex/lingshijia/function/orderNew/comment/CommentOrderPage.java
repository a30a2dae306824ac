/*
 * Hosts the order review screen. It builds a CommentView as the whole content, hands it the
 * "OrderId" string from the launch extras, and forwards resume, pause and destroy to the view's
 * display2, hide2 and destroy2. Back presses close the top page through PageManager, and page
 * params pushed to it are ignored.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CommentOrderPage extends Page{
	private CommentView commentView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commentView = new CommentView(this);
		setContentView(commentView);
		
		Bundle bundle  = getIntent().getExtras();
		if(bundle!=null){
			commentView.setInfo(bundle.getString("OrderId"));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		commentView.destroy2();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		commentView.display2();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		commentView.hide2();
	}
	
	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		
	}
}
