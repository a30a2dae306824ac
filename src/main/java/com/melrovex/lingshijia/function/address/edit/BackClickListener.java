/*
 * Back handler for the address editor's title bar: a back click finishes the top page through
 * PageManager, and the owner view it is given is kept in a field.
 */
package com.melrovex.lingshijia.function.address.edit;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {

    final EditAddressView owner;

    BackClickListener(EditAddressView owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
