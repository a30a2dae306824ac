/*
 * Toggles SelectAllBar's checkbox and passes the new state to ShoppingCartManager.setSelected.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class SelectAllClickListener implements View.OnClickListener {

    final SelectAllBar owner;

    SelectAllClickListener(SelectAllBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectAllCheckBox.setSelected(!owner.selectAllCheckBox.isSelected());
        // The box is read after the toggle, so the manager gets the new value.
        ShoppingCartManager.getInstance().setSelected(owner.selectAllCheckBox.isSelected());
    }
}
