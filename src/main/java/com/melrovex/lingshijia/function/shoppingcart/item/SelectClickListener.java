/*
 * Click handler for a cart row's selection box. It toggles the box and copies the new state into
 * the product's checkout flag or delete flag, depending on editMode.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class SelectClickListener implements View.OnClickListener {
    final CartItemView owner;

    SelectClickListener(CartItemView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 标记选中
        owner.selectBox.setSelected(!owner.selectBox.isSelected());
        if (!owner.editMode) {
            owner.product.isShopCartSelected = owner.selectBox.isSelected();
        } else {
            owner.product.isShopCartDeleteSelected = owner.selectBox.isSelected();
        }
        // Notifies every registered listener, including this row, whose refreshState reads the box
        // state back from the same flag.
        ShoppingCartManager.getInstance().notifyCartChanged();
    }
}
