/*
 * Forwards the product prize dialog's discard action to the owner's abandonPrize, so the drawn
 * prize is reported abandoned.
 */
package com.melrovex.lingshijia.function.yaojiang;

import com.melrovex.lingshijia.function.yaojiang.dialog.PrizeDialog;

class AbandonPrizeListener implements PrizeDialog.PrizeDialogListener {

	final YaojiangView owner;
	
	AbandonPrizeListener(YaojiangView owner) {
		this.owner = owner;
	}

	@Override
	public void onDiscard() {
		owner.abandonPrize();
	}
	
}
