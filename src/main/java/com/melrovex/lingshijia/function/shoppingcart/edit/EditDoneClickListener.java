package com.melrovex.lingshijia.function.shoppingcart.edit;

import android.view.View;

import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * Listener for the title bar's right text, bound to the edit view it was built for.
 */
class EditDoneClickListener implements TitleBar.TitleBarRightListener {
    final ShoppingCartEditView view;

    EditDoneClickListener(ShoppingCartEditView view) {
        this.view = view;
    }

    @Override
    public void onRightClick(View v) {
    }
}
