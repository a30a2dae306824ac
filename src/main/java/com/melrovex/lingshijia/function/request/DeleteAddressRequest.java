package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 删除收货地址
public class DeleteAddressRequest extends HttpRequestTask {

	public String status = null;
	public String detail = null;

	public DeleteAddressRequest(NetworkCallback callback) {
		setUrl("http://passport.shop.example/user/deleteDeliverAddress");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			JSONObject jsonObj = new JSONObject(response);
			status = JsonUtils.optString(jsonObj, "status");
			detail = JsonUtils.optString(jsonObj, "detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setId(String id) { updateParams("id", id); }
	public void setToken(String token) { updateParams("token", token); }
}
