/*
 * Handles a tap on a cart row's add button, which puts one unit of the row's product into the cart
 * only when the cart holds none of it yet.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class AddClickListener2 implements View.OnClickListener
{
	final CartItemView2 owner;

	AddClickListener2(CartItemView2 cartItemView2)
	{
		owner = cartItemView2;
	}
	
	@Override
	public void onClick(View v)
	{
		if (owner.productInfo == null)
			return;

		// Any count above zero stops here, so the count checked against limit and stock below is
		// always 1; a limit or stock of 0 shows a toast instead.
		int addCount = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo);
		if (addCount > 0)
			return; 
		
		addCount++;
		if (addCount > owner.productInfo.limit) {
            Toast.makeText(owner.getContext(), "抱歉亲，该商品每人限购" + owner.productInfo.limit + "件！", Toast.LENGTH_SHORT).show();
            return;
        }
		
		if (addCount > owner.productInfo.stock) {
            Toast.makeText(owner.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
            return;
        }
		
		ShoppingCartManager.getInstance().addProduct(owner.productInfo, 1);
		owner.updateView();
	}
}
