/*
 * Handles the add button of a product detail view. When the product is not yet in the cart, it
 * tries to put one unit in, bounded by the product's per-person limit and its stock.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class AddClickListener implements View.OnClickListener {
    final ProductDetailView owner;
    AddClickListener(ProductDetailView owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if(owner.productInfo != null)
        {
            int count = ShoppingCartManager.getInstance().getShopCartCount(owner.productInfo);
            // Only a count of zero or below takes this path. Once the product is in the cart,
            // updateCartState hides this button and the plus button takes over.
            if(count <= 0)
            {
                count = count + 1;
                // The limit is checked before stock. So with limit 0 and stock 5, the new count of
                // 1 shows the limit toast.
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
}
