package com.melrovex.lingshijia.function.order.create;

import com.melrovex.lingshijia.function.order.create.checkout.QuantityView;

class QuantityChangeListener implements QuantityView.QuantityChangeListener {

	final CreateOrderView owner;

	QuantityChangeListener(CreateOrderView owner) {
		this.owner = owner;
	}

	@Override
	public void onQuantityChanged() {
		owner.productView.refreshCount();
		owner.updatePrice();
	}
}
