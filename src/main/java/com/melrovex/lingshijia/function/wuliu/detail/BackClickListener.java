/*
 * Handles a tap on the title bar's back button by asking the shared PageManager to finish the top
 * page, which is the same action the page takes on a hardware back press.
 */
package com.melrovex.lingshijia.function.wuliu.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final WuLiuDetailView detailView;

    BackClickListener(WuLiuDetailView wuLiuDetailView) {
        this.detailView = wuLiuDetailView;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
