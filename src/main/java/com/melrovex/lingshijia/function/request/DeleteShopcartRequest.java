/*
 * Removes an item from the shopping cart on the server: six setters each store a field and push it
 * as a request parameter, and parseResponse reads back only code and msg, ignoring any data
 * member.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/*删除购物车商品的服务器请求Request
 * 	参数：
 * 	userId：用户id
 * 	sellerId ：商家id
 * 	sellType ：销售类型
 * 	id
 * 	isCompsite
 * 	count ：商品数量
 */
public class DeleteShopcartRequest extends HttpRequestTask
{
	private String userId = null;
	private String sellerId = null;
	/**
	 * sellType, isCompsite and count go out as decimal text, so 0 is sent as "0" once its setter
	 * runs; this class adds no parameter whose setter is never called.
	 */
	private int sellType = 0;
	private String id = null;
	private int isCompsite = 0;
	private int count = 0;
	public String code = "";
	public String msg = "";
	
	public DeleteShopcartRequest(NetworkCallback callback) {
		setUrl("http://seller.shop.example/deleteShopcart.do");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			// A body that is not valid JSON makes the JSONObject constructor throw, so code and
			// msg keep their previous values.
			code = JsonUtils.optString(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUserId() { return userId; }
	public void setUserId(String userId) {
		this.userId = userId;
		// Concatenation turns a null userId, sellerId or id into the text "null".
		updateParams("userId", ""+userId);
	}
	public String getSellerId() { return sellerId; }
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
		updateParams("sellerId", ""+sellerId);
	}
	public int getSellType() { return sellType; }
	public void setSellType(int sellType) {
		this.sellType = sellType;
		updateParams("sellType", ""+sellType);
	}
	public String getId() { return id; }
	public void setId(String id) {
		this.id = id;
		updateParams("id", ""+id);
	}
	public int getIsCompsite() { return isCompsite; }
	public void setIsCompsite(int isCompsite) {
		this.isCompsite = isCompsite;
		updateParams("isCompsite", ""+isCompsite);
	}
	public int getCount() { return count; }
	public void setCount(int count) {
		this.count = count;
		updateParams("count", ""+count);
	}
}
