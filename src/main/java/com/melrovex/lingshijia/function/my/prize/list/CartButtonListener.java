/*
 * Handles taps on a prize card's action button by putting an available prize into the shopping
 * cart, then showing a toast that says whether it was added or was already there.
 */
package com.melrovex.lingshijia.function.my.prize.list;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;

class CartButtonListener implements View.OnClickListener {

    /**
     * The card whose prizeInfo is read on every click, so the listener always acts on the prize
     * the card shows at that moment, even after the card is reused for another row.
     */
    final PrizeView owner;

    CartButtonListener(PrizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.prizeInfo == null)
            return;
        // only an available prize (status 1) can be put into the cart
        if (owner.prizeInfo.status == 1) {
            ProductInfo product = owner.prizeInfo.copy();
            // Checking first means repeated taps add the product once with quantity 1, instead of
            // adding it again.
            if (ShoppingCartManager.getInstance().hasProductInCart(product)) {
                Toast.makeText(DeviceInfo.peekInstance()
                        .getContext(), "已经存在购物车!", Toast.LENGTH_SHORT).show();
            } else {
                ShoppingCartManager.getInstance().addProduct(product, 1);
                Toast.makeText(DeviceInfo.peekInstance()
                        .getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
