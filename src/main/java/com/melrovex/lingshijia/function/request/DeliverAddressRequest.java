package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 保存收货地址: 带 id 时修改这个地址, 否则新建
public class DeliverAddressRequest extends HttpRequestTask {

	public int status = 0;
	public String detail = null;

	public DeliverAddressRequest(NetworkCallback callback) {
		setUrl("http://passport.shop.example/user/saveDeliverAddress");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			JSONObject jsonObj = new JSONObject(response);
			status = JsonUtils.optInt(jsonObj, "status");
			detail = JsonUtils.optString(jsonObj, "detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setId(String id) { updateParams("id", id); }
	public void setToken(String token) { updateParams("token", token); }
	public void setConsigneeName(String name) { updateParams("consigneeName", DeviceInfo.urlEncode(name)); }
	public void setConsigneeTel(String tel) { updateParams("consigneeTel", tel); }
	public void setConsigneePostcode(String postcode) { updateParams("consigneePostcode", postcode); }
	public void setConsigneeAddress(String address) { updateParams("consigneeAddress", DeviceInfo.urlEncode(address)); }
	public void setDefaultFlag(boolean defaultFlag) { updateParams("defaultFlag", "" + defaultFlag); }
	public void setConsigneeProvince(String province) { updateParams("consigneeProvince", DeviceInfo.urlEncode(province)); }
}
