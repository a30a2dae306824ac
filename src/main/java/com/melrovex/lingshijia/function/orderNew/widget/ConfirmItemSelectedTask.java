/*
 * Posted when row 0 is selected; it passes the popup's order and operation, as they are when it
 * runs, to onConfirm.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

class ConfirmItemSelectedTask implements Runnable{
	final ActionPopup popup;
	
	ConfirmItemSelectedTask(ActionPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		if(popup.listener != null){
			popup.listener.onConfirm(popup.order, popup.operation);
		}
	}
}
