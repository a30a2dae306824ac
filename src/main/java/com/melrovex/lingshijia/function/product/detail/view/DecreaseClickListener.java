/*
 * Lowers the picker's quantity text by one but never below 1, and leaves the field unchanged when
 * the text is not an integer.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

class DecreaseClickListener implements View.OnClickListener {
    final QuantityPickerView quantityPickerView;

    DecreaseClickListener(QuantityPickerView quantityPickerView) {
        this.quantityPickerView = quantityPickerView;
    }

    public void onClick(View v) {
        String text = this.quantityPickerView.quantityInput.getText().toString();
        try {
            int num = Integer.parseInt(text);
            if (num > 1) {
                this.quantityPickerView.quantityInput.setText((num - 1) + "");
            }
        } catch (Exception e) {
        }
    }
}
