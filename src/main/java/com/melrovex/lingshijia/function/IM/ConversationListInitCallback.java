/*
 * Waits on ImManager's connect callback for ConversationListActivity and, when onConnected fires,
 * asks that activity to load its conversation list.
 */
package com.melrovex.lingshijia.function.IM;

import com.melrovex.lingshijia.management.ImManager;

class ConversationListInitCallback implements ImManager.ConnectedCallback {
    final ConversationListActivity activity;

    ConversationListInitCallback(ConversationListActivity activity) {
        super();
        this.activity = activity;
    }

    // ImManager.ConnectedCallback
    @Override
    public void onConnected() {
        this.activity.loadConversationList();
    }
}
