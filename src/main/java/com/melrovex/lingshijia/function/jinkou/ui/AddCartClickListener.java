/*
 * Cart button handler for one product row. For a product that passes isLSJProduct it reports a
 * statistics event with the first title. It then either refuses with a toast when stock is below
 * 1, or adds one unit through ShoppingCartManager and confirms with a toast.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class AddCartClickListener implements View.OnClickListener {
    final ProductItemView productItem;

    AddCartClickListener(ProductItemView productItem) {
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        // No event, toast or cart change happens when no product is bound yet or the product fails
        // isLSJProduct.
        if (productItem.product != null && productItem.product.isLSJProduct()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", productItem.product.title[0]);
            // The event is sent before the stock check, so out-of-stock attempts are counted too.
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_sanzhuang_cart", map, false);
            if (productItem.product.stock < 1) {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "\u62b1\u6b49\u4eb2\uff0c\u5e93\u5b58\u4e0d\u8db3\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u4e70\uff5e", Toast.LENGTH_SHORT).show();
            } else {
                ShoppingCartManager.getInstance().addProduct(productItem.product, 1);
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "\u6210\u529f\u653e\u5165\u8d2d\u7269\u8f66!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
