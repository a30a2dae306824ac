/*
 * Title bar back-button handler that closes the topmost page through the shared PageManager, the
 * same call CreateOrderPage makes on a hardware back press.
 */
package com.melrovex.lingshijia.function.orderNew.create;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {

    final OrderCreateView page;
    BackClickListener(OrderCreateView page) {
        this.page = page;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

}
