/*
 * Closes the topic page when the title bar's back button is pressed. It asks PageManager to finish
 * the topmost page, which is the same call FindTopicPage makes on system back.
 */
package com.melrovex.lingshijia.function.find.topic;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * Title bar back button listener.
 *
 */
class FindTopicBackListener implements TitleBar.NavigationBarBackListener {
    final FindTopicView topicView;

    FindTopicBackListener(FindTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
