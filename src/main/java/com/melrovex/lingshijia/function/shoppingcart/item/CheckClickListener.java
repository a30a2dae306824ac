/*
 * Toggles a cart row's check box, stores the new state in the product's purchase or delete
 * selection flag according to the row's mode, then notifies cart listeners.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class CheckClickListener implements View.OnClickListener
{
    final CartItemView2 owner;

    CheckClickListener(CartItemView2 cartItemView2)
    {
        owner = cartItemView2;
    }

    @Override
    public void onClick(View v)
    {
        owner.selectBox.setSelected(!owner.selectBox.isSelected());
        if (!owner.deleteMode)
            owner.productInfo.isShopCartSelected = owner.selectBox.isSelected();
        else
            owner.productInfo.isShopCartDeleteSelected = owner.selectBox.isSelected();
        
        // The row itself is one of those listeners, and its updateView re-reads the flag set
        // above.
        ShoppingCartManager.getInstance().notifyCartChanged();
    }
}
