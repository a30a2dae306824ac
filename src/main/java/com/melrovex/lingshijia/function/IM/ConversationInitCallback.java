/*
 * Bridges ImManager's connect callback to ConversationActivity: once the connection is reported,
 * it runs loadConversation on the activity that asked for the connection.
 */
package com.melrovex.lingshijia.function.IM;

import com.melrovex.lingshijia.management.ImManager;

class ConversationInitCallback implements ImManager.ConnectedCallback {
    final ConversationActivity activity;

    ConversationInitCallback(ConversationActivity activity) {
        super();
        this.activity = activity;
    }

    // ImManager.ConnectedCallback
    @Override
    public void onConnected() {
        this.activity.loadConversation();
    }
}
