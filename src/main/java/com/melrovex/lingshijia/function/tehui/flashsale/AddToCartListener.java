/*
 * Handles a tap on a product card's cart icon. For a product where isLSJProduct() holds, a stock
 * below 1 shows an out-of-stock toast; otherwise one unit goes into the shared cart and a success
 * toast appears. An unbound card, or any other product, does nothing.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;

class AddToCartListener implements View.OnClickListener {
	final ProductItemView itemView;

	AddToCartListener(ProductItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (itemView.product != null) {
			if (itemView.product.isLSJProduct()) {
				if (itemView.product.stock < 1){
					Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，库存不足了，请稍后再买～", Toast.LENGTH_SHORT).show();
				}else{
					ShoppingCartManager.getInstance().addProduct(itemView.product, 1);
					Toast.makeText(DeviceInfo.peekInstance().getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
