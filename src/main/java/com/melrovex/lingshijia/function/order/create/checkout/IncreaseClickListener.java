/*
 * Raises QuantityView's count text by one on each click. If the count has already reached the
 * product's stock or its per-person limit, it shows a toast and leaves the text unchanged.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;

class IncreaseClickListener implements View.OnClickListener {

	final QuantityView owner;
	IncreaseClickListener(QuantityView instance){
		owner = instance;
	}
	@Override
	public void onClick(View v) {
		
		int stock = 999;
		int limitNum = 999;
		if(owner.productInfo != null){
			stock = owner.productInfo.getStock();
			limitNum = owner.productInfo.getLimitNum();
		}

		String countStr = owner.countInput.getText().toString();
		try {
			int countNum = Integer.parseInt(countStr);
			// Stock is checked before the limit. With count 5, stock 5 and limit 5, only the stock
			// toast appears. Both bounds are 999 while no product is set.
			if(countNum >= stock){
				Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，购买数量不能超过库存", Toast.LENGTH_SHORT).show();
			}else{
				if(countNum >= limitNum){
					Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，该商品每人限制购买"+limitNum+"份", Toast.LENGTH_SHORT).show();
				}else{
					owner.countInput.setText("" + (countNum+1));
				}
			}
		} catch (Exception e) {
			// non-numeric input is ignored
		}
	}

}
