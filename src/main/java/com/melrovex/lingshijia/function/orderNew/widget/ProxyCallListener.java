/*
 * Opens the phone dialer with the sheet's displayed number as a "tel:" URI; ACTION_DIAL fills in
 * the number without placing the call. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the
 * view's context is not an Activity.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ProxyCallListener implements View.OnClickListener {
	final OrderActionSheet sheet;

	ProxyCallListener(OrderActionSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(View view) {
		final String PN = "tel:" + sheet.phoneText.getText().toString();
		final Intent CALL = new Intent(Intent.ACTION_DIAL, Uri.parse(PN));
		CALL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		sheet.getContext().startActivity(CALL);
	}
}
