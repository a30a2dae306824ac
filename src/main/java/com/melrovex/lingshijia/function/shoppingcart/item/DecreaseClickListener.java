/*
 * Handles a tap on a cart row's minus button by removing one unit of the product through the cart
 * manager and refreshing the row.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class DecreaseClickListener implements View.OnClickListener
{
	final CartItemView2 owner;

	DecreaseClickListener(CartItemView2 cartItemView2)
	{
		owner = cartItemView2;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.productInfo == null)
			return;

		// A count of zero or less leaves the cart untouched.
		int reduceCount = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo);
		if (reduceCount <= 0)
			return;

		reduceCount --;

		ShoppingCartManager.getInstance().reduceProduct(owner.productInfo);
		owner.updateView();
	}
}
