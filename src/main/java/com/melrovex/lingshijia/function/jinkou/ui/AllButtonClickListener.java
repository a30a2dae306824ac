/*
 * Forwards taps on the title bar's text button to the more listener that TitleBar holds, but only
 * when one is registered.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

class AllButtonClickListener implements View.OnClickListener
{
	final TitleBar titleBar;
	AllButtonClickListener(final TitleBar _titleBarView)
	{
		super();
		
		titleBar = _titleBarView;
	}

	@Override
	public void onClick(View v)
	{
		if(titleBar.moreListener != null)
		{
			titleBar.moreListener.onMoreClicked();
		}
	}
}
