/*
 * Delete-button handler for DeleteBar. It removes the selected items through ShoppingCartManager,
 * then closes the top page through PageManager.finishTopAutoPage.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.view.View;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;

class DeleteClickListener implements View.OnClickListener {
    final DeleteBar owner;

    DeleteClickListener(DeleteBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ShoppingCartManager.getInstance().deleteSelected();
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
