package com.melrovex.lingshijia.function.shoppingcart.edit;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * 完成 on the title bar: editing is done, back to the cart.
 */
class EditDoneClickListener implements TitleBar.TitleBarRightListener {
    final ShoppingCartEditView view;

    EditDoneClickListener(ShoppingCartEditView view) {
        this.view = view;
    }

    @Override
    public void onRightClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
