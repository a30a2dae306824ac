package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.OrderInfo1Impl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 订单详情
public class OrderDetailRequest extends SignedRequest {

	public OrderInfo1Impl mOrderInfo = null;

	public OrderDetailRequest(NetworkCallback listener) {
		super(listener, "/order/getOrderDetail.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		mOrderInfo = new Gson().fromJson(JsonUtils.optString(json, "order"), OrderInfo1Impl.class);
	}
}
