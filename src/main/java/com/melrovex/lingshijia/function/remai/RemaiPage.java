/*
 * Hosts a RemaiView as the page content and can preset its sort from launch extras. It forwards
 * resume, pause and destroy to the view's display2, hide2 and destroy2, so the view can start and
 * stop its own work with the page.
 */
package com.melrovex.lingshijia.function.remai;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class RemaiPage extends Page
{
	
	private RemaiView contentView=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//添加内容
		contentView=new RemaiView(this);
		setContentView(contentView);
		
		Bundle b=this.getIntent().getExtras();
		// The sort is preset only when the extras carry the fromNotification key. If sortType or
		// sortOrder is missing, getInt yields 0 for it.
		if(b!=null&&b.containsKey("fromNotification"))
		{
			int sortType=b.getInt("sortType");
			int sortOrder=b.getInt("sortOrder");
			// This runs after the view is built, because setSortParams updates the tab bar, which
			// the view's constructor creates.
			contentView.setSortParams(sortType, sortOrder);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		contentView.destroy2();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		contentView.display2();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		contentView.hide2();
	}
	
	@Override
	public void onBackPressed()
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
	@Override
	public void onReceivePageParams(HashMap<String,Object> info)
	{
		
	}
	
}
