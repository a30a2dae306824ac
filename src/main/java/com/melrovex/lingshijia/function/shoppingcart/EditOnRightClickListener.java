/*
 * Right-button handler that CartView.refreshState installs whenever the cart has items; a tap
 * opens ShoppingCartEditPage through PageManager, just as EditButtonClickListener does.
 */
package com.melrovex.lingshijia.function.shoppingcart;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class EditOnRightClickListener implements TitleBar.TitleBarRightListener {

    final CartView owner;

    EditOnRightClickListener(CartView owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View v) {
        PageManager.getSharedInstance().openPage("ShoppingCartEditPage", true, null);
    }
}
