/*
 * Fetches the delivery addresses of the user: with token and id set as parameters, parseResponse
 * checks status, and on 200 it parses the address string of the user into AddressInfoImpl objects,
 * stores the raw string through AddressManager and broadcasts through PageManager.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeliverAddressRequest2 extends HttpRequestTask {

	private String token = null;
	private String id = null;
	
	public int status = 0;
	public String detail = null;
	public ArrayList<AddressInfoImpl> addressArrInfo = null;
	public DeliverAddressRequest2(NetworkCallback callback) {
		setUrl("http://passport.shop.example/user/getDeliverAddress");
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
			// Any status other than 200 only records detail; addressArrInfo, storage and the
			// broadcast are all skipped.
			if (200 != status) {
				detail = JsonUtils.optString(jsonObj, "detail");
			} else {
				JSONObject user = jsonObj.getJSONObject("user");
				// getJSONObject and getString throw when user or address is absent, which jumps to
				// the catch and skips the save and the broadcast.
				String userAddress = user.getString("address");
				Gson gson = new Gson();
				java.lang.reflect.Type infoListType = new AddressInfoListTypeToken(this).getType();
				addressArrInfo = gson.fromJson(userAddress, infoListType);
				// Saving and broadcasting come after a successful Gson parse, so a malformed
				// address list is neither stored nor announced.
				AddressManager.getInstance().saveAddressList(userAddress);
				PageManager.getSharedInstance().broadcast(8);
			}		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	public String getId() { return id; }
	public void setId(String id) {
		this.id = id;
		updateParams("id", id);
	}
	
	public String getToken() { return token; }
	public void setToken(String token) {
		this.token = token;
		updateParams("token", token);
	}
	
}
