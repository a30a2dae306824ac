/*
 * Title-bar back handler for PrizeListView: a back click calls the shared PageManager's
 * finishTopAutoPage, the same call MyPrizePage makes for the system back key.
 */
package com.melrovex.lingshijia.function.my.prize;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class PrizeBackListener implements TitleBar.NavigationBarBackListener
{
    final PrizeListView owner;

    PrizeBackListener(PrizeListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View backButton)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
