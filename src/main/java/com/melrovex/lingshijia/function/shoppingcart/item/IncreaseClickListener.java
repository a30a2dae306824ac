/*
 * Click handler for the plus button of a cart row. It adds one unit when the new count stays
 * within both the per-person limit and the stock, and otherwise shows a toast.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class IncreaseClickListener implements View.OnClickListener {
    final CartItemView owner;

    IncreaseClickListener(CartItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            int shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(owner.product);
            shopCartCount++;

            // The limit is checked first, so only the limit message shows when both are exceeded.
            // For example, limit 3, stock 10 and count 3 give 4 > 3, which shows the limit toast.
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
