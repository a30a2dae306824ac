/*
 * Click handler shared by all tab labels. It finds the tapped view's index in owner.tabViews and,
 * when that index differs from the current one, selects it and notifies the owner's listener.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final OrderTabStrip owner;

	TabClickListener(OrderTabStrip tabStrip) {
		owner = tabStrip;
	}

	@Override
	public void onClick(View v) {
		int index = owner.tabViews.indexOf(v);
		if (index != owner.currentIndex) {
			owner.setCurrentItem(index);
			if (owner.tabClickListener != null) {
				owner.tabClickListener.onTabSelected(index);
			}
		}
	}
}
