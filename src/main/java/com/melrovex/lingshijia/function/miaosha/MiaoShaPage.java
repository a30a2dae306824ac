/*
 * Hosts the flash-sale screen. onCreate builds a MiaoShaView and sets it as the content, and the
 * page's resume, pause and destroy callbacks are passed on to the view's display2, hide2 and
 * destroy2; the back key closes the top page.
 */
package com.melrovex.lingshijia.function.miaosha;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MiaoShaPage extends Page 
{
	private MiaoShaView view = null;
	
	public MiaoShaPage() 
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		view = new MiaoShaView(this);
		setContentView(view);
	}
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) 
	{
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		view.destroy2();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		view.display2();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		
		view.hide2();
	}
	
	@Override
	public void onBackPressed() 
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
