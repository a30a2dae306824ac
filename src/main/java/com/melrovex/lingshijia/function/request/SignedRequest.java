package com.melrovex.lingshijia.function.request;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/**
 * Base of the order requests: they carry the user's token and a sign, the md5 of the other parameters in
 * key order (so setSign comes last), go to the trade host and answer {"code":"200","msg":...}.
 */
public class SignedRequest extends HttpRequestTask {

	public String code = null;
	public String msg = null;
	private String orderNum = null;

	SignedRequest(NetworkCallback listener, String path) {
		setUrl(AppConstants.TRADE_HOST + path);
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			JSONObject json = new JSONObject(response);
			code = JsonUtils.optString(json, "code");
			msg = JsonUtils.optString(json, "msg");
			if ("200".equals(code))
				parseData(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reads the subclass's fields from a successful answer. */
	protected void parseData(JSONObject json) throws Exception {
	}

	public void setToken(String token) {
		updateParams("token", token);
	}

	public String getOrderNum() { return orderNum; }
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
		updateParams("orderNum", orderNum);
	}
}
