/*
 * Opens the owner's rules dialog when the title bar's right-side text is tapped; setupTitleBar
 * wires this listener in.
 */
package com.melrovex.lingshijia.function.yaojiang;

import android.view.View;

import com.melrovex.support.ui.titlebar.TitleBar;

class RulesClickListener implements TitleBar.TitleBarRightListener {

	final YaojiangView owner;
	
	RulesClickListener(YaojiangView owner) {
		this.owner = owner;
	}

	@Override
	public void onRightClick(View source) {
		owner.rulesDialog.showDialog();
	}

}
