/*
 * Handles the add-to-cart button on a product card. It acts only for a bound product that passes
 * isLSJProduct, and records a statistic with the first title. It then shows an out-of-stock toast
 * when stock is below 1; otherwise it adds one unit to the shared cart and confirms with a toast.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CartClickListener implements View.OnClickListener {
    final ProductCard owner;

    CartClickListener(ProductCard productCard) {
        owner = productCard;
    }

    @Override
    public void onClick(View view) {
        if (owner.product != null && owner.product.isLSJProduct()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("item_name", owner.product.title[0]);
            // Logged before the stock check, so taps on a sold-out product are still counted.
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_mashangqiang_cart", params, false);
            if (owner.product.stock < 1) {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，库存不足了，请稍后再买～", Toast.LENGTH_SHORT).show();
            } else {
                ShoppingCartManager.getInstance().addProduct(owner.product, 1);
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
