/*
 * Click handler for the coupon popup's claim button: it hides the owning ShakeCouponView, then
 * shows a short success toast.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;
import android.widget.Toast;

class ClaimClickListener implements View.OnClickListener
{

	final ShakeCouponView owner;


	ClaimClickListener( ShakeCouponView owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick( View v )
	{
		this.owner.hide2();
		Toast.makeText(v.getContext(), "优惠券领取成功！", Toast.LENGTH_SHORT).show();
	}
}
