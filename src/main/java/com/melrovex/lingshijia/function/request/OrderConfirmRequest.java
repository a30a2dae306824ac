package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import java.net.URLEncoder;
import java.util.LinkedList;

import org.json.JSONObject;

// 提交订单, 返回支付信息
public class OrderConfirmRequest extends SignedRequest {

	public PayInfo data = null;

	public OrderConfirmRequest(NetworkCallback listener) {
		super(listener, "/order/confirmOrder.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		data = PayInfo.createFromJsonString(JsonUtils.optString(json, "data"));
	}

	public void setContent(OrderConfirmContent content) {
		try {
			updateParams("content", URLEncoder.encode(new Gson().toJson(content), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class OrderConfirmContent {
		public String userId = null;
		public String expressId = null;
		public String message = null;
		public LinkedList<OrderConfirmProduct> productList = null;
	}

	public static class OrderConfirmProduct {
		public String id = null;
		public int count = 0;
		public int tradeType = 0;
	}
}
