/*
 * Passes the action popup's confirm callback, with its order and operation code, straight to
 * MyOrderView.onOperationResult; cancelling the popup does nothing.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.widget.ActionPopup;

class OrderOperationListener implements ActionPopup.ActionListener {

    final MyOrderView owner;

    OrderOperationListener(MyOrderView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(OrderInfo order, int operation) {
        owner.onOperationResult(order, operation);
    }

    @Override
    public void onCancel() {
    }
}
