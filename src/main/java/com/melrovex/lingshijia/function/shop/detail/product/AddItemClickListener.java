/*
 * Handles taps on ProductView2's plus button beside the count. It adds one unit of the row's
 * product to the shared shopping cart, then asks the view to refresh its controls.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class AddItemClickListener implements View.OnClickListener
{
    final ProductView2 view;

    @Override
    public void onClick(View v)
    {
        if (view.product != null)
        {
            int nextCount = ShoppingCartManager.getInstance().getShopCartCount(this.view.product) + 1;
            // The limit is checked before stock, so when both are exceeded only the limit toast
            // shows. For example, a cart count of 3 with a limit of 3 gives 4 > 3, and nothing is
            // added.
            if (nextCount > this.view.product.limit)
            {
                Toast.makeText(this.view.getContext(), "抱歉亲，该商品每人限购" + this.view.product.limit + "件！", Toast.LENGTH_SHORT).show();
            }
            else if (nextCount > this.view.product.stock)
            {
                Toast.makeText(this.view.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
            }
            else
            {
                ShoppingCartManager.getInstance().addProduct(this.view.product, 1);
                this.view.refreshState();
            }
        }
    }

    AddItemClickListener(ProductView2 productView2)
    {
        this.view = productView2;
    }
}
