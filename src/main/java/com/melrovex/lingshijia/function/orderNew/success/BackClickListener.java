/*
 * Handles the title bar back tap on the pay success screen by closing the top page through the
 * shared PageManager, the same call the system back key makes in PaySuccessPage.
 */
package com.melrovex.lingshijia.function.orderNew.success;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener
{
    final PaySuccessLayout layout;

    BackClickListener(PaySuccessLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onBackClick(View view)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
