/*
 * Sends a receive-order request when the user confirms the "received?" dialog on the detail page.
 * The page is the request's callback, so the result lands in its onRequestFinished. Cancelling the
 * dialog sends nothing.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.view.View;

import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class ConfirmReceiptListener implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailPage2 owner;

    ConfirmReceiptListener(OrderDetailPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View view) {
        ReceiveOrderRequest request = new ReceiveOrderRequest(owner);
        request.setOrderNum(owner.orderId);
        request.setToken(UserManager.getCurrentUser().userToken);
        request.setSign();
        NetworkManager.getSharedInstance().addRequest(request);
        // Shown after the request is queued; onRequestFinished hides it on success, failure or
        // network error.
        owner.loadingDialog.showIn(owner);
    }

    @Override
    public void onCancel(View view) {

    }
}
