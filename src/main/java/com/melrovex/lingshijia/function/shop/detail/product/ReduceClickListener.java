/*
 * Handles taps on ProductView2's minus button. It asks the shared cart to drop one unit of the
 * row's product and refreshes the row, whose applyStatus call brings back the standalone add
 * button once the count reaches 0 with stock left.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ReduceClickListener implements View.OnClickListener
{
    final ProductView2 view;

    @Override
    public void onClick(View v)
    {
        if (view.product != null)
        {
            int oldCount = ShoppingCartManager.getInstance().getShopCartCount(view.product);
            if (oldCount > 0)
            {
                int nextCount = oldCount - 1;
                ShoppingCartManager.getInstance().reduceProduct(view.product);
                view.refreshState();
            }
        }
    }

    ReduceClickListener(ProductView2 productView2)
    {
        this.view = productView2;
    }
}
