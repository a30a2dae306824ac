/*
 * Handles the answer to the cancel-order confirmation. Confirming sends an order-cancel request
 * for the stored order id, with the content view as the callback, so that view's onRequestFinished
 * handles the reply. Declining does nothing.
 */
package com.melrovex.lingshijia.function.order.my;

import android.view.View;

import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class CancelOrderListener implements ConfirmDialog.ConfirmDialogListener {

	final MyOrderContentView page;
	final String orderId;
	
	CancelOrderListener(MyOrderContentView page, String orderId) {
		this.page = page;
		this.orderId = orderId;
	}
	
	@Override
	public void onConfirm(View v) {
		OrderCancelRequest cancelRequest = new OrderCancelRequest(page);
		cancelRequest.setOrderNum(orderId);
		cancelRequest.setToken(UserManager.getCurrentUser().userToken);
		// setSign is called last, after the order number and token are set.
		cancelRequest.setSign();
		NetworkManager.getSharedInstance().addRequest(cancelRequest);
		// The loading dialog stays up until onRequestFinished hides it.
		page.loadingDialog.showIn(page);
	}
	
	@Override
	public void onCancel(View v) {
		
	}
}
