package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 待付款, 待发货, 待收货的订单数
public class MyOrderStatusRequest extends SignedRequest {

	public ArrayList<OrderStatusCount> orderNumArr = null;

	public MyOrderStatusRequest(NetworkCallback listener) {
		super(listener, "/order/getOrderCount.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		orderNumArr = new Gson().fromJson(JsonUtils.optString(json, "orderNumArr"),
				new TypeToken<ArrayList<OrderStatusCount>>() {}.getType());
	}

	public static class OrderStatusCount {
		// 1 待付款, 2 待发货, 3 待收货 (the tab index)
		public int status = 0;
		public int cnt = 0;
	}
}
