/*
 * Hides the popup when its dimmed backdrop is tapped, without calling the listener.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ActionPopup popup;
	
	DismissClickListener(ActionPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.hide2();
	}
}
