/*
 * Runs when a finished tag in the container is clicked. It removes the tag holding the clicked
 * view's info, refreshes the hint, and reports the removed info to the container's listener if one
 * is set.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.view.View;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;

class TagRemoveClickListener implements View.OnClickListener {
    final TagInputContainer container;

    TagRemoveClickListener(TagInputContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        TagView tag = (TagView) view;
        OrderCommentTagInfo info = tag.getInfo();

        container.removeTag(info);
        container.updateHint(null);

        if (container.listener != null) {
            container.listener.onTagRemoved(info);
        }
    }
}
