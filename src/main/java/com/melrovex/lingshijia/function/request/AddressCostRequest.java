/*
 * Posts to the postage endpoint and unpacks the reply envelope: parseResponse reads code and msg,
 * then hands the text of the data member to AddressCostInfo.createFromJsonString.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.base.AddressCostInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

//地址费用
public class AddressCostRequest extends HttpRequestTask {

	public int code = 0;
	public String msg = null;
	
	public AddressCostInfo data = null;
	
	
	public AddressCostRequest(NetworkCallback callback) {
		setUrl("http://seller.shop.example/api/postAge.do");
		setRequestType(1);
		setListener(callback);
	}
	
	@Override
	public void parseResponse(String response) {
		// A null or empty body leaves code, msg and data at their previous values.
		if (response == null || response.equals(""))
			return;
		try {
			JSONObject jsonObj = new JSONObject(response);
			code = JsonUtils.optInt(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			// code and msg are assigned before this line, so if building data throws, they stay
			// updated while data keeps its old value.
			data = AddressCostInfo.createFromJsonString(JsonUtils.optString(jsonObj, "data"));			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
