/*
 * Click handler on the cart bar that shows or hides the product list panel. Showing the panel also
 * refreshes its products; hiding it does not.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.view.View;

class ShopDetailFloatToggleListener implements View.OnClickListener {

	final ShopDetailView owner;

	ShopDetailFloatToggleListener(ShopDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		if (owner.bottomBar.getVisibility() == View.GONE) {
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.bottomBar.refreshProducts();
		} else
			owner.bottomBar.setVisibility(View.GONE);
	}
}
