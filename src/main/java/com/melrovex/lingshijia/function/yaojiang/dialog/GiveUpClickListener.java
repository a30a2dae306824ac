/*
 * Click handler for the coupon popup's give-up button: it hides the owner first, then notifies the
 * owner's give-up listener if one is set.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class GiveUpClickListener implements View.OnClickListener
{

	final ShakeCouponView owner;


	GiveUpClickListener( ShakeCouponView owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick( View v )
	{
		this.owner.hide2();
		if ( this.owner.listener != null )
		{
			this.owner.listener.onGiveUp();
		}
	}
}
