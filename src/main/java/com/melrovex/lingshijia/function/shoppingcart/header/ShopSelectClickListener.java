/*
 * Toggles the header's select box, stores the new state in the ShopInfo flag that matches
 * editMode, then notifies ShoppingCartManager.
 */
package com.melrovex.lingshijia.function.shoppingcart.header;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class ShopSelectClickListener implements View.OnClickListener {
    final ShopHeaderView header;

    ShopSelectClickListener(ShopHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        header.selectBox.setSelected(!header.selectBox.isSelected());

        if(header.editMode == false) {
            header.shopInfo.setShopCartSelected(header.selectBox.isSelected());
        } else {
            header.shopInfo.setShopCartDeleteSelected(header.selectBox.isSelected());
        }

        // The notification must come after the ShopInfo update so that listeners, including this
        // header, read the new selection.
        ShoppingCartManager.getInstance().notifyCartChanged();

    }
}
