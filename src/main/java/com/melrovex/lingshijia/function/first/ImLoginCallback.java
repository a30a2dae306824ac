/*
 * Once the IM connection succeeds, opens the conversation list for the FirstPage it was created
 * with, this time passing no callback.
 */
package com.melrovex.lingshijia.function.first;

import com.melrovex.lingshijia.management.ImManager;

class ImLoginCallback implements ImManager.ConnectedCallback {

    final FirstPage page;

    ImLoginCallback(FirstPage page) {
        this.page = page;
    }

    @Override
    public void onConnected() {
        ImManager.getInstance().openConversationList(page, null);
    }

}
