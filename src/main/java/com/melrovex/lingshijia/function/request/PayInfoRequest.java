package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 未付款订单的支付信息
public class PayInfoRequest extends SignedRequest {

	public PayInfo mPayInfo = null;

	public PayInfoRequest(NetworkCallback listener) {
		super(listener, "/order/getPayInfo.do");
	}

	@Override
	protected void parseData(JSONObject json) throws Exception {
		mPayInfo = PayInfo.createFromJsonString(JsonUtils.optString(json, "payInfo"));
	}
}
