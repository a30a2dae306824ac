/*
 * Deletes a favourite identified by userId, id and type: each setter mirrors its value into a
 * request parameter, and parseResponse splits the reply into code, msg and a DeleteFavData built
 * from the data member.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

//删除收藏请求，参数：用户id、id、类型type
public class DeleteFavRequest extends HttpRequestTask
{
	/**
	 * Holds the data member of the reply; isSuccess stays 0 until Gson fills it.
	 */
	public static class DeleteFavData {
		public int isSuccess = 0;
		
		public static DeleteFavData createFromJsonString(String jsonStr) {
			Gson gson = new Gson();
			return gson.fromJson(jsonStr, DeleteFavData.class);
		}
	}
	private String userId = null;
	private int type = 0;
	private String id = null;
	/**
	 * code is kept as text here, unlike the requests that read it as an int.
	 */
	public String code = "";
	public String msg = "";
	public DeleteFavData data = null;
	
	public DeleteFavRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/deleteFav.do");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			code = JsonUtils.optString(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			data = DeleteFavData.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUserId() { return userId; }
	public void setUserId(String userId) {
		this.userId = userId;
		// String concatenation sends a null userId as the text "null"; setId does the same, and
		// setType sends the digits of the number, so 2 becomes "2".
		updateParams("userId", ""+userId);
	}
	public int getType() { return type; }
	public void setType(int type) { 
		this.type = type;
		updateParams("type", ""+type);
	}
	public String getId() { return id; }
	public void setId(String id) {
		this.id = id;
		updateParams("id", ""+id);
	}
}
