/*
 * Closes the page when the title bar's back button is tapped, by asking the shared PageManager to
 * finish the top page; CuxiaoTopicView attaches it while building its title bar.
 */
package com.melrovex.lingshijia.function.topic.cuxiao;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class CuxiaoBackClickListener implements TitleBar.NavigationBarBackListener {
    final CuxiaoTopicView topicView;

    CuxiaoBackClickListener(CuxiaoTopicView topicView_) {
        topicView = topicView_;
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
