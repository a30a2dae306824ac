/*
 * Handles the title bar back button of OrderDetailView by asking the shared PageManager to finish
 * the top page, the same call OrderDetailPage makes on back press.
 */
package com.melrovex.lingshijia.function.orderNew.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final OrderDetailView owner;

    BackClickListener(final OrderDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View button) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
