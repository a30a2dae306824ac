/*
 * Back-button handler for ConversationActivity's title bar: a tap simply finishes the activity it
 * was constructed with, closing the chat screen.
 */
package com.melrovex.lingshijia.function.IM;

import android.view.View;

import com.melrovex.support.ui.titlebar.TitleBar;

class ConversationBackListener implements TitleBar.NavigationBarBackListener {
    final ConversationActivity activity;

    ConversationBackListener(ConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        this.activity.finish();
    }
}
