/*
 * Forwards a tap to the title bar's more listener, which is read at click time, and does nothing
 * while none is set.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;

class AllButtonClickListener implements View.OnClickListener {
	final TitleBar titleBar;

	AllButtonClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.moreListener != null) {
			titleBar.moreListener.onMoreClicked();
		}
	}
}
