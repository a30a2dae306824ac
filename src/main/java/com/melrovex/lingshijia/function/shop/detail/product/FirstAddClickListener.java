/*
 * Handles taps on ProductView2's standalone add button, which applyStatus shows only while the
 * cart holds none of the product. The listener puts the first unit into the shared cart after the
 * same limit and stock checks as the plus button, then refreshes the view.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class FirstAddClickListener implements View.OnClickListener
{
    final ProductView2 view;

    @Override
    public void onClick(View v)
    {
        if (view.product != null)
        {
            int currentCartCount = ShoppingCartManager.getInstance().getShopCartCount(view.product);
            // only adds the first item; further items come from the other add button
            if (currentCartCount <= 0)
            {
                currentCartCount++;
                // After the increment the candidate count is 1. So the limit toast appears only
                // when the limit is below 1, for example a limit of 0, and a stock of 0 likewise
                // gives the stock toast.
                if (currentCartCount > view.product.limit)
                {
                    Toast.makeText(view.getContext(), "抱歉亲，该商品每人限购" + view.product.limit + "件！", Toast.LENGTH_SHORT).show();
                }
                else if (currentCartCount > view.product.stock)
                {
                    Toast.makeText(view.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ShoppingCartManager.getInstance().addProduct(view.product, 1);
                    view.refreshState();
                }
            }
        }
    }

    FirstAddClickListener(ProductView2 productView2)
    {
        this.view = productView2;
    }
}
