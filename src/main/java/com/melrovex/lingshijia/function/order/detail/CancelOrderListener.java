/*
 * Sends an order-cancel request when the user confirms the dialog that the detail page's cancel
 * button opens. The page itself is the request's callback, so the result arrives in its
 * onRequestFinished. Dismissing the dialog does nothing.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.view.View;

import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class CancelOrderListener implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailPage2 owner;

    CancelOrderListener(OrderDetailPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View view) {
        OrderCancelRequest orderCancelRequest = new OrderCancelRequest(owner);
        orderCancelRequest.setOrderNum(owner.orderId);
        orderCancelRequest.setToken(UserManager.getCurrentUser().userToken);
        orderCancelRequest.setSign();
        NetworkManager.getSharedInstance().addRequest(orderCancelRequest);
        // Shown after the request is queued; onRequestFinished hides it first, whatever the
        // outcome.
        owner.loadingDialog.showIn(owner);
    }

    @Override
    public void onCancel(View view) {

    }
}
