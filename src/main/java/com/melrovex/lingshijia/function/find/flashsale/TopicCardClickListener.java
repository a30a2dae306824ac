/*
 * Opens the topic page when a topic card's banner is tapped. It passes the card's topic,
 * serialized as JSON, under the "topicInfo" key that FindTopicPage reads back in onCreate. Taps
 * before the card has a topic are ignored.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

/**
 * Topic click listener.
 *
 */
class TopicCardClickListener implements View.OnClickListener {
    final TopicCardView card;

    TopicCardClickListener(TopicCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (this.card.topicInfo != null) {
            Bundle params = new Bundle();
            params.putString("topicInfo", this.card.topicInfo.toJson());

            PageManager.getSharedInstance().openPage("FindTopicPage", true, params);
        }
    }
}
