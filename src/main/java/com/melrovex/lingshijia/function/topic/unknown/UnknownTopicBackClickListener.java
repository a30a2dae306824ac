/*
 * Closes the topic screen when its title-bar back button is tapped. It does this by asking the
 * shared PageManager to finish the top page, the same call the page's own back-key handler makes.
 */
package com.melrovex.lingshijia.function.topic.unknown;

import android.view.View;

import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.lingshijia.page.PageManager;

class UnknownTopicBackClickListener implements TitleBar.NavigationBarBackListener
{
    final UnknownTopicView view;
    UnknownTopicBackClickListener(UnknownTopicView _view)
    {
        view = _view;
    }

    @Override
    public void onBackClick(View backButton)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
