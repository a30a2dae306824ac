/*
 * Posted when row 0 is clicked; it hands the popup's current order and operation to onConfirm if a
 * listener is set.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

class ConfirmSelectTask implements Runnable{
	final ActionPopup popup;
	
	ConfirmSelectTask(ActionPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		if(popup.listener != null){
			popup.listener.onConfirm(popup.order, popup.operation);
		}
	}
}
