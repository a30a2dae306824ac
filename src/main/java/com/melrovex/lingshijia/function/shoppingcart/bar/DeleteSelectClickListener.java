/*
 * Toggles DeleteBar's checkbox and stores the new state as the manager's delete selection.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;

class DeleteSelectClickListener implements View.OnClickListener {

    final DeleteBar owner;

    DeleteSelectClickListener(DeleteBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectAllCheckBox.setSelected(!owner.selectAllCheckBox.isSelected());
        // The box is read after the toggle, so the manager receives the new value and not the old
        // one.
        ShoppingCartManager.getInstance().setDeleteSelected(owner.selectAllCheckBox.isSelected());
    }
}
