package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 我的订单: 一页订单, 可按状态筛选
public class MyOrderListRequest extends SignedRequest {

	public int pageCount = 0;
	public ArrayList<OrderSummary> mOrderArrInfo = null;

	public MyOrderListRequest(NetworkCallback listener) {
		super(listener, "/order/getOrderList.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		pageCount = JsonUtils.optInt(json, "pageCount");
		mOrderArrInfo = new Gson().fromJson(JsonUtils.optString(json, "orders"),
				new TypeToken<ArrayList<OrderSummary>>() {}.getType());
	}

	// 1 待付款, 2 待发货, 3 待收货
	public void setStatus(int status) {
		updateParams("status", "" + status);
	}

	public void setPage(int page) {
		updateParams("page", "" + page);
	}

	public static class OrderSummary {
		public String orderNum = null;
		// 1 待付款, 2 已付款, 3 已发货, 4 关闭, 5 完成
		public int Status = 0;
		public String totalFee = null;
		public ArrayList<ProductInfoImpl> productList = null;
	}
}
