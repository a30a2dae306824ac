/*
 * Right-button handler that CartView.initTitleBar installs; a tap opens ShoppingCartEditPage
 * through PageManager, passing true and no bundle.
 */
package com.melrovex.lingshijia.function.shoppingcart;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class EditButtonClickListener implements TitleBar.TitleBarRightListener {

    final CartView owner;

    EditButtonClickListener(CartView owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View v) {
        PageManager.getSharedInstance().openPage("ShoppingCartEditPage", true, null);
    }
}
