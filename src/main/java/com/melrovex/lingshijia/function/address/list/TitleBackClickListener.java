/*
 * Closes the top page through the page manager when the title bar's back button is tapped. This is
 * the same call MyAddressPage makes for the hardware back key.
 */
package com.melrovex.lingshijia.function.address.list;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TitleBackClickListener implements TitleBar.NavigationBarBackListener {

    final AddressListPanel owner;

    TitleBackClickListener(AddressListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
