/*
 * Handles the title bar's back button by asking the shared PageManager to finish the top page, the
 * same step MyOrderPage takes for the system back key.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {

    final MyOrderView owner;

    BackClickListener(MyOrderView owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
