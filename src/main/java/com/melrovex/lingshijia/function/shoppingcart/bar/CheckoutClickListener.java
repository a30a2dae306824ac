/*
 * Handles taps on the bottom bar's checkout button. A logged-out user goes to the login page. When
 * items are selected and every shop is ready, the order page opens with type 1. Otherwise a toast
 * shows the reason.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

class CheckoutClickListener implements View.OnClickListener {
    final SelectAllBar owner;

    CheckoutClickListener(SelectAllBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.isLoggedIn()) {
            PageManager.getSharedInstance().openPage("LoginPage", true, null);
        } else if (ShoppingCartManager.getInstance().getSelectedProductCount() != 0 && ShoppingCartManager.getInstance().isAllShopReady()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            PageManager.getSharedInstance().openPage("CreateOrderPageNew", true, bundle);
        } else if (ShoppingCartManager.getInstance().getSelectedProductCount() == 0) {
            Toast.makeText(owner.getContext(), "未选择购物车商品～", Toast.LENGTH_SHORT).show();
        } else if (!ShoppingCartManager.getInstance().isAllShopReady()) {
            Toast.makeText(owner.getContext(), "下单失败，请检查是否有店铺未达到最低起运价～", Toast.LENGTH_SHORT).show();
        }
    }
}
