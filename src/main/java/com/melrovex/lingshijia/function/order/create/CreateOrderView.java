package com.melrovex.lingshijia.function.order.create;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.AddressInfo;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.order.create.checkout.CheckoutBar;
import com.melrovex.lingshijia.function.order.create.checkout.DeliveryMethodView;
import com.melrovex.lingshijia.function.order.create.checkout.OrderAddressView;
import com.melrovex.lingshijia.function.order.create.checkout.ProductItemView;
import com.melrovex.lingshijia.function.order.create.checkout.QuantityView;
import com.melrovex.lingshijia.function.order.create.checkout.RemarkInputView;
import com.melrovex.lingshijia.function.request.OrderConfirmRequest;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class CreateOrderView extends LifecycleRelativeLayout implements
		NetworkCallback {

	private TitleBar titleBar = null;
	private OrderAddressView addressView = null;
	ProductItemView productView = null;
	private QuantityView countView = null;
	private DeliveryMethodView detailView = null;
	private RemarkInputView messageView = null;
	private CheckoutBar submitButton = null;

	private LoadingDialog loader = null;

	ProductInfoImpl product = null;
	private double unitPrice = 0.0;
	private double freight = 0.0;

	public CreateOrderView(Context context) {
		super(context);

		setBackgroundColor(Color.parseColor("#f5f5f5"));

		initTitleBar();

		initAddressView();

		initProductView();

		initCountView();
		initDetailView();

		initMessageView();

		initSubmitButton();

		initLoader();
	}

	@Override
	public void setInfo(Object jsonString) {
		if (jsonString == null) {
			return;
		}

		super.setInfo(jsonString);

		product = ProductInfoImpl.createFromJsonString((String) jsonString);
		product.setOrderCount(1);
		productView.setInfo(product);
		detailView.setInfo(product);
		countView.setInfo(product);

		// Set the Address
		AddressInfo addressInfo = AddressManager.getInstance()
				.getSelectedAddress();
		if (addressInfo != null) {
			AddressInfoImpl sAddressInfoImpl = new AddressInfoImpl();
			sAddressInfoImpl.id = addressInfo.id;
			sAddressInfoImpl.consigneeName = addressInfo.consigneeName;
			sAddressInfoImpl.consigneeAddress = addressInfo.consigneeAddress;
			sAddressInfoImpl.consigneePostcode = addressInfo.consigneePostcode;
			sAddressInfoImpl.consigneeProvince = addressInfo.consigneeProvince;
			sAddressInfoImpl.consigneeTel = addressInfo.consigneeTel;
			sAddressInfoImpl.userId = addressInfo.userId;
			addressView.setInfo(sAddressInfoImpl);
		} else {
			addressView.setInfo(null);
		}

		try {
			String price = product.getProPrice();
			if (price == null || price.equals("")) {
				price = product.getPrice();
			}
			if (price != null && !price.equals("")) {
				unitPrice = Double.parseDouble(price);
			}
		} catch (Exception ex) {

		}

		try {
			String freight0 = product.getFreight();
			if (freight0 != null && !freight0.equals("")) {
				freight = Double.parseDouble(freight0);
			}
		} catch (Exception ex) {

		}

		updatePrice();
	}

	public static String formatPrice(double price) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
	}

	final void updatePrice() {
		double price = product.getOrderCount() * unitPrice + freight;
		submitButton.setPrice("" + formatPrice(price));
	}

	public void refreshAddress() {
		AddressInfo addressInfo = AddressManager.getInstance()
				.getSelectedAddress();
		if (addressInfo != null) {
			AddressInfoImpl sAddressInfoImpl = new AddressInfoImpl();
			sAddressInfoImpl.id = addressInfo.id;
			sAddressInfoImpl.consigneeName = addressInfo.consigneeName;
			sAddressInfoImpl.consigneeAddress = addressInfo.consigneeAddress;
			sAddressInfoImpl.consigneePostcode = addressInfo.consigneePostcode;
			sAddressInfoImpl.consigneeProvince = addressInfo.consigneeProvince;
			sAddressInfoImpl.consigneeTel = addressInfo.consigneeTel;
			sAddressInfoImpl.userId = addressInfo.userId;
			addressView.setInfo(sAddressInfoImpl);

			submitButton.setEnabled(true);
		} else {
			addressView.setInfo(null);

			submitButton.setEnabled(false);
		}
	}

	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setTitle("确认订单");
		titleBar.setOnBackClickListener(new OrderBackListener(this));
		addView(titleBar);
	}

	private void initAddressView() {
		addressView = new OrderAddressView(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addressView
				.getLayoutParams();
		layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
		addressView.setLayoutParams(layoutParams);
		addView(addressView);
	}

	private void initProductView() {
		productView = new ProductItemView(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productView
				.getLayoutParams();
		layoutParams.topMargin = ScreenUtils.scaleToScreen(278);
		productView.setLayoutParams(layoutParams);
		productView.setId(1000);
		addView(productView);
	}

	private void initCountView() {
		countView = new QuantityView(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, 1000);
		countView.setLayoutParams(layoutParams);
		countView.setId(1001);
		countView.setListener(new QuantityChangeListener(this));
		addView(countView);
	}

	private void initDetailView() {
		detailView = new DeliveryMethodView(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, 1001);
		detailView.setLayoutParams(layoutParams);
		detailView.setId(1002);
		addView(detailView);
	}

	private void initMessageView() {
		messageView = new RemarkInputView(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, 1002);
		messageView.setLayoutParams(layoutParams);
		addView(messageView);
	}

	private void initSubmitButton() {
		submitButton = new CheckoutBar(getContext());
		submitButton.setListener(new SubmitClickListener(this));
		addView(submitButton);

		if (AddressManager.getInstance().getSelectedAddress() == null) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	private void initLoader() {
		loader = new LoadingDialog(getContext());
	}

	final void submitOrder() {
		AddressInfo address = AddressManager.getInstance().getSelectedAddress();

		OrderConfirmRequest.OrderConfirmContent content = new OrderConfirmRequest.OrderConfirmContent();
		content.userId = UserManager.getCurrentUserId();
		content.expressId = "" + address.id;
		content.message = messageView.getText();

		content.productList = new LinkedList<OrderConfirmRequest.OrderConfirmProduct>();
		OrderConfirmRequest.OrderConfirmProduct tempProduct = new OrderConfirmRequest.OrderConfirmProduct();
		tempProduct.id = product.id;
		tempProduct.count = product.count;
		tempProduct.tradeType = product.tradeType;
		content.productList.add(tempProduct);

		OrderConfirmRequest request = new OrderConfirmRequest(this);
		request.setContent(content);
		request.setToken(UserManager.getCurrentUser().userToken);
		request.setSign();
		NetworkManager.getInstance().addRequest(request);

		loader.showIn(this);
	}

	@Override
	public void onRequestFinished(HttpRequestTask task) {
		loader.hide2();

		if (task.isNetworkException()) {

			Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
		} else if (task instanceof OrderConfirmRequest) {
			OrderConfirmRequest request = (OrderConfirmRequest) task;
			if (request.code == null || !request.code.equals("200")) {
				Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (request.data == null) {
				return;
			}

			if (request.data.payNum == null) {
				return;
			}

			PageManager.getSharedInstance().finishTopAutoPage();

			Bundle params = new Bundle();
			params.putString("orderInfo", request.data.toJson());
			PageManager.getSharedInstance().openPage("PayOrderPage", true,
					params);

		}
	}
}
