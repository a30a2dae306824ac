/*
 * Handles a product row's minus button: a non-positive cart count is ignored; otherwise the cart
 * manager reduces the product and the row is refreshed from the new count.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ItemReduceListener implements View.OnClickListener
{
	final ProductItemView item;

	ItemReduceListener(ProductItemView item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		if(this.item.product == null)
		{
			return;
		}

		int count = ShoppingCartManager.getInstance().getShopCartCount(this.item.product);
		if(count <= 0)
		{
			return;
		}

		count -= 1;

		ShoppingCartManager.getInstance().reduceProduct(this.item.product);
		this.item.updateCount();
	}
}
