/*
 * Handles the confirm tap from the bottom bar by checking AddressManager for a selected address.
 * With none, it shows a short toast asking for a delivery address and sends nothing; otherwise it
 * asks the owning view to submit the order.
 */
package com.melrovex.lingshijia.function.orderNew.create;

import android.widget.Toast;

import com.melrovex.lingshijia.function.orderNew.create.summary.OrderBottomBar;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.support.device.DeviceInfo;

class ConfirmClickListener implements OrderBottomBar.OnConfirmListener {

    final OrderCreateView page;
    ConfirmClickListener(OrderCreateView page) {
        this.page = page;
    }

    @Override
    public void onConfirm() {
        if (AddressManager.getInstance().getSelectedAddress() == null) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "请填写送货地址～", Toast.LENGTH_SHORT).show();
        } else {
            page.submitOrder();
        }
    }

}
