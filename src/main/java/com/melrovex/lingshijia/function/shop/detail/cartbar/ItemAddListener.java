/*
 * Handles a product row's plus button: one more unit is refused with a toast past the limit or
 * stock, and is otherwise added before the row refreshes.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ItemAddListener implements View.OnClickListener
{
	final ProductItemView item;

	ItemAddListener(ProductItemView item)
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
		count += 1;
		// The limit is checked first: with limit 5, stock 2 and 2 in the cart, count 3 passes the
		// limit test and fails only the stock test.
		if(count > this.item.product.limit)
		{
			Toast.makeText(this.item.getContext(), "抱歉亲，该商品每人限购" + this.item.product.limit + "件！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(count > this.item.product.stock)
		{
			Toast.makeText(this.item.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
			return;
		}

		ShoppingCartManager.getInstance().addProduct(this.item.product, 1);
		this.item.updateCount();
	}
}
