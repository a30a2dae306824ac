/*
 * Click handler for OrderActionSheet's overlay: each click calls hide2, which removes the sheet
 * from its parent.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.view.View;

class SheetDismissListener implements View.OnClickListener {
	final OrderActionSheet sheet;

	SheetDismissListener(OrderActionSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(View view) {
		sheet.hide2();
	}
}
