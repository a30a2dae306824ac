package com.melrovex.lingshijia.function.order.create;

import android.widget.Toast;

import com.melrovex.lingshijia.function.order.create.checkout.CheckoutBar;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.support.device.DeviceInfo;

class SubmitClickListener implements CheckoutBar.OnConfirmListener {

	final CreateOrderView owner;

	SubmitClickListener(CreateOrderView owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		if (AddressManager.getInstance().getSelectedAddress() == null) {
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "请填写送货地址～",
					Toast.LENGTH_SHORT).show();
			return;

		}
		if (owner.product.getOrderCount() < 1) {
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "购买数量有错误～",
					Toast.LENGTH_SHORT).show();
			return;
		}

		owner.submitOrder();

	}
}
