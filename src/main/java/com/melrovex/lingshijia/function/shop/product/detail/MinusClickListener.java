/*
 * Handles the minus button of a product detail view by removing one unit of the product from the
 * cart and refreshing the view's stepper.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class MinusClickListener implements View.OnClickListener{
    final ProductDetailView owner;
    MinusClickListener(ProductDetailView owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if(owner.productInfo != null)
        {
            int count = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo);
            // A count of zero makes no call to the cart, so tapping at zero changes nothing.
            if(count > 0)
            {
                count = count - 1;
                ShoppingCartManager.getInstance().reduceProduct(owner.productInfo);
                owner.updateCartState();
            }
        }
    }
}
