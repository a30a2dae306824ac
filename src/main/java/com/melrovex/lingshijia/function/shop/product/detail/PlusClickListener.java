/*
 * Handles the plus button of a product detail view. It adds one unit of the product to the cart
 * only when the new count stays within both the per-person limit and the stock.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class PlusClickListener implements View.OnClickListener {

    final ProductDetailView owner;
    PlusClickListener(ProductDetailView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(owner.productInfo != null)
        {
            int count = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo);
            count = count + 1;
            // The limit is checked before stock, so when both would be exceeded the limit message
            // wins. Example: count 3, limit 3, stock 2 gives a new count of 4, which shows the
            // limit toast.
            if(count > owner.productInfo.limit)
            {
                Toast.makeText(owner.getContext(), "抱歉亲，该商品每人限购"+owner.productInfo.limit+"件！", Toast.LENGTH_SHORT).show();
            }
            else if(count > owner.productInfo.stock)
            {
                Toast.makeText(owner.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
            }
            else
            {
                ShoppingCartManager.getInstance().addProduct(owner.productInfo, 1);
                owner.updateCartState();
            }
        }
    }
}
