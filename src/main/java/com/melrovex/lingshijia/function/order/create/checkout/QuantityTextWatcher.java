/*
 * Checks each edit of QuantityView's count field against the product's stock and per-person limit.
 * When the count exceeds either, it clamps the text; otherwise it stores the count in the
 * ProductInfo and notifies the listener.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;

class QuantityTextWatcher implements TextWatcher {

	final QuantityView owner;
	QuantityTextWatcher(QuantityView instance){
		owner = instance;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String countStr = s.toString();
		int count = 0;
		try{
			// Text that cannot be parsed, such as an empty field, leaves count at 0, which is then
			// stored and reported like any valid count.
			count = Integer.parseInt(countStr);
		}catch(Exception e){
			e.printStackTrace();
		}

		int stock = 999;
		int limitNum = 999;
		if(owner.productInfo != null){
			stock = owner.productInfo.getStock();
			limitNum = owner.productInfo.getLimitNum();
		}
		
		if(count > stock){
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，购买数量不能超过库存", Toast.LENGTH_SHORT).show();
			// Replacing the text re-enters this watcher. With stock 5, limit 3 and input 8, the
			// text becomes 5 and then 3, and only 3 is stored and reported.
			owner.countInput.setText("" + stock);
		}else{
			if(count > limitNum){
				Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，该商品每人限制购买"+ limitNum +"份", Toast.LENGTH_SHORT).show();
				owner.countInput.setText("" + limitNum);
			}else{
				if(owner.productInfo != null){
					owner.productInfo.setOrderCount(count);
				}
				if(owner.listener != null){
					owner.listener.onQuantityChanged();
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
