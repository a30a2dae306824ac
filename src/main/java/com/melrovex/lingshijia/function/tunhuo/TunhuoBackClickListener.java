/*
 * Ends the TunhuoView screen when its title-bar back button is tapped by finishing the top page
 * through the shared PageManager, like TunhuoPage's back key.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TunhuoBackClickListener implements TitleBar.NavigationBarBackListener
{
    final TunhuoView view;
    TunhuoBackClickListener(TunhuoView _view)
    {
        view = _view;
    }

    @Override
    public void onBackClick(View backButton)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
