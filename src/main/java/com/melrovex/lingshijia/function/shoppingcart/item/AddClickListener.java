/*
 * Click handler for the add button that a cart row shows when the product has no cart quantity. It
 * puts one unit in the cart unless the per-person limit or the stock forbids it, and in that case
 * shows a toast instead.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class AddClickListener implements View.OnClickListener {
    final CartItemView owner;

    AddClickListener(CartItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            int shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(owner.product);

            // Acts only when the cart holds none of this product, so the candidate count is always
            // 1. For example, a limit or stock of 0 gives 1 > 0, which shows a toast and adds
            // nothing.
            if (shopCartCount <= 0) {
                shopCartCount++;

                if (shopCartCount > owner.product.limit)
                {
                    Toast.makeText(owner.getContext(), "抱歉亲，该商品每人限购" + owner.product.limit + "件！", Toast.LENGTH_SHORT).show();
                }
                else if (shopCartCount > owner.product.stock)
                {
                    Toast.makeText(owner.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ShoppingCartManager.getInstance().addProduct(owner.product, 1);

                    owner.refreshState();
                }
            }
        }
    }
}
