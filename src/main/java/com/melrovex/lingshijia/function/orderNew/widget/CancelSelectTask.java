/*
 * Posted when row 1 is clicked; it calls onCancel on the popup's listener, if any, at run time.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

class CancelSelectTask implements Runnable{
	final ActionPopup popup;
	
	CancelSelectTask(ActionPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		if(popup.listener != null){
			popup.listener.onCancel();
		}
	}
}
