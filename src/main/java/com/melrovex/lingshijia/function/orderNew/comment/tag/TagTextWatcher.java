/*
 * While the user types in a tag editor, this replaces the container's hint with the number of
 * characters still allowed out of 6. Typing "ab" shows 4, which updateHint colors as the first
 * digit.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.text.Editable;
import android.text.TextWatcher;

class TagTextWatcher implements TextWatcher {
    final TagInputContainer container;

    TagTextWatcher(TagInputContainer container) {
        this.container = container;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        container.updateHint("(还可以输入" + (6 - s.length()) + "个字)");
    }
}
