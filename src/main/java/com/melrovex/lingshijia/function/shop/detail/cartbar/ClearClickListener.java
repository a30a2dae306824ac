/*
 * Tap handler for the clear icon. It deletes the cart entry for the ClearCartView's current shopId
 * through ShoppingCartManager. It then hides that view's parent, if it has one, by setting it
 * GONE.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ClearClickListener implements View.OnClickListener {

    final ClearCartView view;

    ClearClickListener(ClearCartView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
// -----------------------------------------
// 清除当前门店的购物车数据
// -----------------------------------------
        ShoppingCartManager.getInstance().deleteShop(view.shopId);

// -----------------------------------------
// 隐藏父容器
// -----------------------------------------
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view not yet attached has no parent, so in that case only the deletion happens.
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
    }
}
