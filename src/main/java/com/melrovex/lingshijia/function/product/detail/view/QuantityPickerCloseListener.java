/*
 * Hides the quantity picker when clicked; the picker sets it on its own root, so a tap on the
 * dimmed backdrop closes it.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;

class QuantityPickerCloseListener implements View.OnClickListener
{
    final QuantityPickerView pickerView;

    QuantityPickerCloseListener(QuantityPickerView view)
    {
        this.pickerView = view;
    }

    @Override
    public void onClick(View v)
    {
        pickerView.setVisibility(View.GONE);
    }
}
