/*
 * Forwards the coupon view's give-up action to the owner's abandonPrize, which sends the abandon
 * request for the drawn prize.
 */
package com.melrovex.lingshijia.function.yaojiang;

import com.melrovex.lingshijia.function.yaojiang.dialog.ShakeCouponView;

class AbandonCouponListener implements ShakeCouponView.OnGiveUpListener {

	final YaojiangView owner;
	
	AbandonCouponListener(YaojiangView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onGiveUp() {
		owner.abandonPrize();
	}

}
