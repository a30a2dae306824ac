/*
 * Handles the title bar's back arrow by asking the page manager to finish the top page; the
 * handler does not use the stored owner page.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TitleBackListener implements TitleBar.NavigationBarBackListener {
    final OrderDetailPage2 owner;

    TitleBackListener(OrderDetailPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
