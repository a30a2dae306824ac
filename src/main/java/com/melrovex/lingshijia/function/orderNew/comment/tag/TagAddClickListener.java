/*
 * Handles clicks on the tag input container. While it holds fewer than 3 entries and none of them
 * is a text editor, it asks the container to append a new editor, so clicks never add a second
 * editor.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

class TagAddClickListener implements View.OnClickListener {
    final TagInputContainer container;

    TagAddClickListener(TagInputContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // An editor counts toward the limit of 3 just like a finished tag.
        if (container.tags.size() < 3) {
            // 已有输入框时不再添加
            Iterator<TextView> iterator = container.tags.iterator();
            while (iterator.hasNext()) {
                TextView tag = iterator.next();
                if (tag instanceof TagEditView) {
                    return;
                }
            }

            container.addEditor();
        }
    }
}
