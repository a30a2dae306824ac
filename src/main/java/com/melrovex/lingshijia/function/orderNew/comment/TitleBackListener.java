/*
 * Closes the top page through PageManager when the title bar's back button is tapped, the same
 * call CommentOrderPage makes on the back key.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TitleBackListener implements TitleBar.NavigationBarBackListener{
	final CommentView commentView;
	
	TitleBackListener(CommentView commentView){
		this.commentView = commentView;
	}
	
	@Override
	public void onBackClick(View view) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
}
