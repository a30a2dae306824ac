/*
 * Handles the confirm button of a quantity picker by reading the typed count and acting on a copy
 * of the picker's product. Type 0 adds that product to the shopping cart. Any other type wraps it
 * in a one-shop order and opens the order page with that order as JSON. It reads the picker's
 * productInfo, quantityInput and type fields directly, and hides the picker once either branch
 * finishes.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.DeviceInfo;

class AddToCartClickListener implements View.OnClickListener {
    final QuantityPickerView quantityPickerView;

    AddToCartClickListener(QuantityPickerView quantityPickerView) {
        this.quantityPickerView = quantityPickerView;
    }

    public void onClick(View v) {
        // A null product, or one whose isSelf is not 1, is ignored with no message, and the picker
        // stays visible.
        if (this.quantityPickerView.productInfo != null && this.quantityPickerView.productInfo.isSelf == 1) {
            int num = 0;
            // Empty or non-numeric text throws, which leaves num at 0, so it is caught by the zero
            // check below.
            try {
                num = Integer.parseInt(this.quantityPickerView.quantityInput.getText().toString());
            } catch (Exception e) {
            }
            if (num == 0) {
                Toast.makeText(this.quantityPickerView.getContext(), "商品个数不能为0 !", Toast.LENGTH_SHORT).show();
                return;
            }
            ProductInfo product = this.quantityPickerView.productInfo.copyTo();
            // The counts are set on the object returned by copyTo, not on the picker's
            // productInfo.
            product.orderCount = num;
            product.shopCartCount = num;
            if (0 == this.quantityPickerView.type) {
                ShoppingCartManager.getInstance().addProduct(product, num);
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
            } else {
                ShopInfo shopInfo = new ShopInfo();
                // The order reuses the name, send price and id of the cart shop stored under
                // "-1000", so that shop must be present before this branch runs.
                ShopInfo tempInfo = ShoppingCartManager.getInstance().getShopById("-1000");
                shopInfo.isSelf = true;
                shopInfo.name = tempInfo.name;
                shopInfo.sendPrice = tempInfo.sendPrice;
                shopInfo.shopId = tempInfo.shopId;
                shopInfo.products.add(product);
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.shops.add(shopInfo);
                orderInfo.updateTotalPrice();
                Bundle bundle = new Bundle();
                // The order reaches the page as JSON under "params", with type 3 beside it.
                bundle.putInt("type", 3);
                bundle.putString("params", orderInfo.toJson());
                PageManager.getSharedInstance().openPage("CreateOrderPageNew", true, bundle);
            }
            this.quantityPickerView.setVisibility(View.GONE);
        }
    }
}
