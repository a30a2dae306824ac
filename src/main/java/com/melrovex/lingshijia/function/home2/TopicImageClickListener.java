/*
 * Click listener bound to a TopicImageView; its onClick body is empty, so clicks reaching it
 * change nothing.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class TopicImageClickListener implements View.OnClickListener {
    final TopicImageView owner;

    TopicImageClickListener(TopicImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
