/*
 * Opens the page registered as "MyAddressManagePage" through the page manager when the title bar's
 * right-hand "管理" action is tapped. The panel passed to the constructor is kept as the owner.
 */
package com.melrovex.lingshijia.function.address.list;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TitleRightClickListener implements TitleBar.TitleBarRightListener {

    final AddressListPanel owner;

    TitleRightClickListener(AddressListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View view) {
        PageManager.getSharedInstance().openPage("MyAddressManagePage", false, null);
    }
}
