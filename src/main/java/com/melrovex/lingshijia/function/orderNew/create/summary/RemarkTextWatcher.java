package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed remark on the shop of the box, so it goes out with the order as the shop's message.
 */
class RemarkTextWatcher implements TextWatcher {
    final RemarkInputView owner;

    RemarkTextWatcher(RemarkInputView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.shop != null) {
            owner.shop.message = s.toString();
        }
    }
}
