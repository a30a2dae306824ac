/*
 * Handles the add-one tap on a ProductView row. It first records a click statistic with the shop
 * name and the first title. It then adds one unit to the shared cart unless the next count would
 * pass the product's limit or stock. Finally it refreshes the view's cart controls.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class AddWithTrackingClickListener implements View.OnClickListener
{
    final ProductView view;

    @Override
    public void onClick(View v)
    {
        if (this.view.productInfo != null)
        {
            HashMap<String, String> itemDict = new HashMap<>();
            itemDict.put("shop_name", this.view.productInfo.shopName);
            itemDict.put("item_name", this.view.productInfo.title[0]);
            // The statistic is reported before the limit and stock checks, so rejected taps are
            // counted too.
            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_itemadd_click", itemDict, false);
            // The limit wins over stock when both are exceeded, and only a count that passes both
            // checks reaches addProduct.
            int nextCount = ShoppingCartManager.getInstance().getShopCartCount(this.view.productInfo) + 1;
            if (nextCount > this.view.productInfo.limit)
            {
                Toast.makeText(this.view.getContext(), "抱歉亲，该商品每人限购" + this.view.productInfo.limit + "件！", Toast.LENGTH_SHORT).show();
            }
            else if (nextCount > this.view.productInfo.stock)
            {
                Toast.makeText(this.view.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
            }
            else
            {
                ShoppingCartManager.getInstance().addProduct(this.view.productInfo, 1);
                this.view.refreshCartState();
            }
        }
    }

    AddWithTrackingClickListener(ProductView productView)
    {
        this.view = productView;
    }
}
