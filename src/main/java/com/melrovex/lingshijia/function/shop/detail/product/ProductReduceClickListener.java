/*
 * Handles the minus tap on a ProductView row. It removes one unit of the bound product from the
 * shared cart through reduceProduct and refreshes the view's cart controls.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ProductReduceClickListener implements View.OnClickListener
{
    final ProductView view;

    @Override
    public void onClick(View view1)
    {
        if (view.productInfo != null)
        {
            int oldCount = ShoppingCartManager.getInstance().getShopCartCount(view.productInfo);
            // At a count of zero the tap does nothing, so no reduce is requested for a product the
            // cart does not hold.
            if (oldCount > 0)
            {
                int nextCount = oldCount - 1;
                ShoppingCartManager.getInstance().reduceProduct(view.productInfo);
                view.refreshCartState();
            }
        }
    }

    ProductReduceClickListener(ProductView productView)
    {
        this.view = productView;
    }
}
