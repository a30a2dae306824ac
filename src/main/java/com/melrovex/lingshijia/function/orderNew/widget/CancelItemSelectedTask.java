/*
 * Posted when row 1 is selected; it calls onCancel if a listener is set when it runs.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

class CancelItemSelectedTask implements Runnable{
	final ActionPopup popup;
	
	CancelItemSelectedTask(ActionPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		if(popup.listener != null){
			popup.listener.onCancel();
		}
	}
}
