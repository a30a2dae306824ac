/*
 * When the editor reports the done action, this removes the editor from the container. If the
 * typed text is non-empty, it turns the text into a new tag entry and reports it to the
 * container's listener. Other actions return false and are left to default handling.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.impl.OrderCommentTagInfoImpl;

class TagEditorActionListener implements TextView.OnEditorActionListener {
    final TagInputContainer container;

    TagEditorActionListener(TagInputContainer container) {
        this.container = container;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean done = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String text = textView.getText().toString();

            // Removing the editor first frees its slot, since the container counts the editor
            // toward its limit of 3 entries, which addTag checks.
            container.removeTagView(textView);

            if (text.length() != 0) {
                OrderCommentTagInfoImpl info = new OrderCommentTagInfoImpl();
                info.impress = text;
                // Every typed tag gets the same id, -1000, with the text stored in impress.
                info.id = -1000L;

                container.addTag(info);

                if (container.listener != null) {
                    container.listener.onTagAdded(info);
                }
            }

            // Returning true tells the editor that the done action was handled here.
            done = true;
        }

        return done;
    }
}
