/*
 * Title-bar back handler for ConversationListActivity; a tap finishes the activity passed to the
 * constructor, closing the conversation list.
 */
package com.melrovex.lingshijia.function.IM;

import android.view.View;

import com.melrovex.support.ui.titlebar.TitleBar;

class ConversationListBackListener implements TitleBar.NavigationBarBackListener {
    final ConversationListActivity activity;

    ConversationListBackListener(ConversationListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        this.activity.finish();
    }
}
