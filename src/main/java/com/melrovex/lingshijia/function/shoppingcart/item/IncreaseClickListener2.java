/*
 * Handles a tap on a cart row's plus button by adding one unit of the product when the new count
 * stays within both the per-person limit and the stock.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class IncreaseClickListener2 implements View.OnClickListener
{
	final CartItemView2 owner;

	IncreaseClickListener2(CartItemView2 cartItemView2)
	{
		owner = cartItemView2;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.productInfo == null)
			return;

		// The count after the add is what gets checked: with limit 3 and 3 already in the cart, 4
		// exceeds it and a toast shows instead.
		int addCount = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo) + 1;
		if (addCount > owner.productInfo.limit)
		{
			Toast.makeText(owner.getContext(), "抱歉亲，该商品每人限购" + owner.productInfo.limit + "件！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (addCount > owner.productInfo.stock)
		{
			Toast.makeText(owner.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
			return;
		}

		ShoppingCartManager.getInstance().addProduct(owner.productInfo, 1);
		owner.updateView();
	}
}
