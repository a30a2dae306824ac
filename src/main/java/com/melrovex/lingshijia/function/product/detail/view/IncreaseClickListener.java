/*
 * Raises the picker's quantity text by one unless the product's stock or per-person limit has been
 * reached, and shows a toast instead in that case. With no product loaded, both caps default to
 * 999.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;

class IncreaseClickListener implements View.OnClickListener {
    final QuantityPickerView quantityPickerView;

    IncreaseClickListener(QuantityPickerView quantityPickerView) {
        this.quantityPickerView = quantityPickerView;
    }

    public void onClick(View v) {
        int limited = 999;
        int maxNum = 999;
        if (this.quantityPickerView.productInfo != null) {
            maxNum = this.quantityPickerView.productInfo.stock;
            limited = this.quantityPickerView.productInfo.limitNum;
        }
        String text = this.quantityPickerView.quantityInput.getText().toString();
        // Non-numeric text is caught and ignored, so the field keeps its value.
        try {
            int num = Integer.parseInt(text);
            // Stock is checked before the limit. With stock 5 and limit 3, text 3 shows the limit
            // toast and text 5 shows the stock toast.
            if (num >= maxNum) {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，购买数量不能超过库存", Toast.LENGTH_SHORT).show();
            } else if (num >= limited) {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，该商品每人限制购买" + limited + "份", Toast.LENGTH_SHORT).show();
            } else {
                this.quantityPickerView.quantityInput.setText(num + 1  + "");
            }
        } catch (Exception e) {
        }
    }
}
