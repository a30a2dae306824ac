/*
 * Handles the answer to the confirm-receipt dialog. Confirming sends a receive-order request for
 * the stored order id, signed after the order number and token are set, and shows the loading
 * dialog; the content view, passed as the callback, handles the reply. Declining does nothing.
 */
package com.melrovex.lingshijia.function.order.my;

import android.view.View;

import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class ConfirmReceiveListener implements ConfirmDialog.ConfirmDialogListener {

	final MyOrderContentView page;
	final String orderId;

	ConfirmReceiveListener(MyOrderContentView page, String orderId) {
		this.page = page;
		this.orderId = orderId;
	}

	@Override
	public void onConfirm(View v) {
		ReceiveOrderRequest receiveRequest = new ReceiveOrderRequest(page);
		receiveRequest.setOrderNum(orderId);
		receiveRequest.setToken(UserManager.getCurrentUser().userToken);
		receiveRequest.setSign();
		NetworkManager.getSharedInstance().addRequest(receiveRequest);
		page.loadingDialog.showIn(page);
	}

	@Override
	public void onCancel(View v) {
	}
}
