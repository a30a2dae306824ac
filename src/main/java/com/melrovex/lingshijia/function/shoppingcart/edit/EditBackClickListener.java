/*
 * Handles the edit title bar's back tap by having the shared PageManager finish the top page, as
 * ShoppingCartEditPage also does on system back.
 */
package com.melrovex.lingshijia.function.shoppingcart.edit;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class EditBackClickListener implements TitleBar.NavigationBarBackListener {
    final ShoppingCartEditView view;

    EditBackClickListener(ShoppingCartEditView view) {
        this.view = view;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
