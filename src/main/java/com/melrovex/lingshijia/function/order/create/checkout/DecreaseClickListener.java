/*
 * Lowers QuantityView's count text by one on each click but stops at 1; the new text then passes
 * through countInput's watcher, which stores and reports it.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.view.View;

class DecreaseClickListener implements View.OnClickListener {

	final QuantityView owner;
	DecreaseClickListener(QuantityView instance){
		owner = instance;
	}
	@Override
	public void onClick(View v) {
		String countStr = owner.countInput.getText().toString();
		
		try {
			int countNum = Integer.parseInt(countStr);
			if(countNum > 1){
				countNum--;
				owner.countInput.setText("" + countNum);
			}	
		} catch (Exception e) {
			// non-numeric input is ignored
		}
	}

	
}
