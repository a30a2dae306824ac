/*
 * Handles the back button of the collection page's title bar by closing the topmost page through
 * PageManager. This is the same action CollectPage takes for the system back key.
 */
package com.melrovex.lingshijia.function.collect;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final CollectView collectView;

    BackClickListener(CollectView collectView2) {
        this.collectView = collectView2;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
