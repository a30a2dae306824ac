/*
 * Handles a product row's first-add button. It acts only while the cart holds none of the product,
 * checks that a single unit fits both limit and stock, adds it and refreshes the row, which then
 * switches to the minus, count and plus controls.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ItemFirstAddListener implements View.OnClickListener
{
    final ProductItemView item;

    ItemFirstAddListener(ProductItemView item)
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
        if(count > 0)
        {
            return;
        }

        count += 1;
        // A limit or stock of 0 or less makes count 1 fail here, so a toast shows and nothing is
        // added.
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
