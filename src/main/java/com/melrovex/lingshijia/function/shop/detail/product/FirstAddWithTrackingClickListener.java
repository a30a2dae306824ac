/*
 * Handles the first-add tap on a ProductView row. It records a click statistic with the shop name
 * and the first title. Then, only if the cart holds none of the product, it adds one unit after
 * checking the limit and stock, and refreshes the view's cart controls.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class FirstAddWithTrackingClickListener implements View.OnClickListener
{
    final ProductView view;

    @Override
    public void onClick(View v)
    {
        if (view.productInfo != null)
        {
            HashMap<String, String> itemDict = new HashMap<>();
            itemDict.put("shop_name", view.productInfo.shopName);
            itemDict.put("item_name", view.productInfo.title[0]);
            // The statistic is logged on every tap while a product is bound, even when the cart
            // already has the item and nothing gets added.
            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_itemadd_click", itemDict, false);
            int currentCartCount = ShoppingCartManager.getInstance().getShopCartCount(view.productInfo);
            // only adds the first item; further items come from the other add button
            if (currentCartCount <= 0)
            {
                currentCartCount++;
                // The candidate count is 1 here, so a limit of 0 gives the limit toast and a stock
                // of 0 gives the stock toast.
                if (currentCartCount > view.productInfo.limit)
                {
                    Toast.makeText(view.getContext(), "抱歉亲，该商品每人限购" + view.productInfo.limit + "件！", Toast.LENGTH_SHORT).show();
                }
                else if (currentCartCount > view.productInfo.stock)
                {
                    Toast.makeText(view.getContext(), "抱歉亲，购买数量超过库存啦！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ShoppingCartManager.getInstance().addProduct(view.productInfo, 1);
                    view.refreshCartState();
                }
            }
        }
    }

    FirstAddWithTrackingClickListener(ProductView productView)
    {
        this.view = productView;
    }
}
