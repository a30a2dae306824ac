/*
 * Bridges ActionPopup to OrderDetailView. A confirm forwards only the selected index to
 * onActionSelected, which then uses the view's own orderInfo rather than the one the popup passes.
 * A cancel sends nothing.
 */
package com.melrovex.lingshijia.function.orderNew.detail;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.widget.ActionPopup;

class OrderOperationListener implements ActionPopup.ActionListener {
    final OrderDetailView owner;

    OrderOperationListener(final OrderDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(OrderInfo orderInfo, int selectedIndex) {
        owner.onActionSelected(selectedIndex);
    }

    @Override
    public void onCancel() {
    }
}
