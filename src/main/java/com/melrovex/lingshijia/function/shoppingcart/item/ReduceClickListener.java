/*
 * Click handler for the minus button of a cart row. It removes one unit from the cart and
 * refreshes the row.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ReduceClickListener implements View.OnClickListener {
    final CartItemView owner;

    ReduceClickListener(CartItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            int shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(owner.product);

            // Does nothing at a count of 0. Reaching 0 makes refreshState swap back to the add
            // button.
            if (shopCartCount > 0) {
                shopCartCount--;
                ShoppingCartManager.getInstance().reduceProduct(owner.product);

                owner.refreshState();
            }
        }
    }
}
