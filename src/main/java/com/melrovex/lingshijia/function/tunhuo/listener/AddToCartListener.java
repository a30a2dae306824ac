/*
 * Handles taps on a product cell's cart button: it reads the product held by the owning
 * ProductItemView, logs a cart statistic, and then either warns that stock is short or adds one
 * unit to the shopping cart, confirming with a toast.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class AddToCartListener implements View.OnClickListener {

    final ProductItemView owner ;

    AddToCartListener(ProductItemView owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        if (owner.product == null) {
            return;
        }
        // Products failing isLSJProduct are ignored silently, with no statistic and no toast.
        if (!owner.product.isLSJProduct()) {
            return;
        }

        HashMap<String,String> ai = new HashMap<String, String>() ;
        ai.put("item_name", owner.product.title[0]) ;
        // Logged before the stock check, so taps on sold-out items are still counted.
        StatisticsReporter.getSharedInstance().addStatistics("v20_sy_tunhuo_cart", ai, false) ;
        if (owner.product.stock < 1) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，库存不足了，请稍后再买～", Toast.LENGTH_SHORT).show();
            return;
        }
        ShoppingCartManager.getInstance().addProduct(owner.product, 1) ;
        Toast.makeText(DeviceInfo.peekInstance().getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
    }
}
