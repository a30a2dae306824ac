/*
 * Title-bar back handler: a tap closes the topmost page through the shared PageManager, the same
 * call the page's back key makes.
 */
package com.melrovex.lingshijia.function.miaosha;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class MiaoShaBackListener implements TitleBar.NavigationBarBackListener
{
	final MiaoShaView view;
	
	MiaoShaBackListener(MiaoShaView view)
	{
		this.view = view;
	}
	
	@Override
	public void onBackClick(View v) 
	{
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
