/*
 * Handles the promotion view's title-bar back button. A tap closes the topmost page through the
 * shared PageManager, which is the same call TehuiPage makes for the hardware back key.
 */
package com.melrovex.lingshijia.function.tehui;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final TehuiView owner;

    BackClickListener(TehuiView tehuiView) {
        owner = tehuiView;
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
