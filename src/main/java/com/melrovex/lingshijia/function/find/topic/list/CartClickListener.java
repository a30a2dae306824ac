/*
 * Handles a tap on a topic cell's cart button. If the bound product passes isLSJProduct, it first
 * records a cart-tap statistics event tagged with the product's first title. It then either shows
 * an out-of-stock toast or adds one unit to the shared shopping cart and confirms with a toast.
 */
package com.melrovex.lingshijia.function.find.topic.list;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CartClickListener implements View.OnClickListener {

    /**
     * The owning cell; its product field is read at tap time, so the listener always acts on the
     * product the cell was last bound to.
     */
    final TopicItemView item;

    CartClickListener(TopicItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.product != null && item.product.isLSJProduct()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", item.product.title[0]);
            StatisticsReporter.getSharedInstance().addStatistics("v20_sy_tunhuo_cart", map, false);

            // A stock below 1 blocks the add: stock 0 only shows the toast, while stock 1 puts one
            // unit into the cart.
            if (item.product.stock < 1) {
                Toast.makeText(
                        DeviceInfo.peekInstance().getContext(),
                        "\u62b1\u6b49\u4eb2\uff0c\u5e93\u5b58\u4e0d\u8db3\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u4e70\uff5e",
                        Toast.LENGTH_SHORT).show();
            }
            else {
                ShoppingCartManager.getInstance().addProduct(item.product, 1);
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "\u6210\u529f\u653e\u5165\u8d2d\u7269\u8f66!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
