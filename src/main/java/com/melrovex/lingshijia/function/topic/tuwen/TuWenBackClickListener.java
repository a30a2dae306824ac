/*
 * Closes the TuWen list page when the title bar's back button is tapped, by asking the shared
 * PageManager to finish the top page.
 */
package com.melrovex.lingshijia.function.topic.tuwen;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class TuWenBackClickListener implements TitleBar.NavigationBarBackListener {
    final TuWenTopicListView topicView;

    TuWenBackClickListener(TuWenTopicListView topicView_) {
        topicView = topicView_;
    }

    @Override
    public void onBackClick(final View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
