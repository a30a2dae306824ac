package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.WuLiuItemInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 订单的物流: 快递公司, 运单号, 状态和跟踪记录 (最新的在前)
public class ExpressTrackingRequest extends SignedRequest {

	public String comIcon = null;
	public String company = null;
	public String codenumber = null;
	public String state = null;
	public ArrayList<ExpressTrackItem> infoList = null;

	public ExpressTrackingRequest(NetworkCallback listener) {
		super(listener, "/order/getExpressInfo.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		comIcon = JsonUtils.optString(json, "comIcon");
		company = JsonUtils.optString(json, "company");
		codenumber = JsonUtils.optString(json, "codenumber");
		state = JsonUtils.optString(json, "state");
		infoList = new Gson().fromJson(JsonUtils.optString(json, "infoList"),
				new TypeToken<ArrayList<ExpressTrackItem>>() {}.getType());
	}

	public static class ExpressTrackItem extends WuLiuItemInfo {
		public String context = null;
		public String time = null;

		@Override
		public String getWuLiuState() { return context; }

		@Override
		public String getWuLiuTime() { return time; }
	}
}
