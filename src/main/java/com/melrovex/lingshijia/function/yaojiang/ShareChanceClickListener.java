/*
 * Shows the owner's share overlay when the button image built in setupContent is tapped.
 */
package com.melrovex.lingshijia.function.yaojiang;

import android.view.View;

class ShareChanceClickListener implements View.OnClickListener {

	final YaojiangView owner;
	
	ShareChanceClickListener(YaojiangView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.shareChanceView.showDialog();
	}

}
