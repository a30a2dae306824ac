/*
 * Title-bar back listener that closes the current page through the shared PageManager, the same
 * call JinkouPage makes for the hardware back key.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final JinkouView jinkouView;

    BackClickListener(JinkouView jinkouView) {
        this.jinkouView = jinkouView;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
