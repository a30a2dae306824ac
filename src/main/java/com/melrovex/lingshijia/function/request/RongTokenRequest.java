/*
 * Gets a Rong token for a user: setUserId, setUserName and setHeadImg add their parameters, and
 * parseResponse reads code and msg, then builds RongTokenData, whose only field is the token, from
 * the data member.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

//获取融云token服务器请求Request
/*
 * 	参数：
 * 	userId：用户id
 *  userName  : 用户名称
 *  headImg  : 用户头像路径
 */
public class RongTokenRequest extends HttpRequestTask
{
	public static class RongTokenData
	{
		/**
		 * Stays null when the data member has no token.
		 */
		public String token = null;
		
		public static RongTokenData createFromJsonString(String jsonStr) {
			Gson gson = new Gson();
			return gson.fromJson(jsonStr, RongTokenData.class);
		}
	}
	
	private String userId = null;// 用户id
	private String userName = null;// 用户名
	private String headImg = null;// 头像
	public int code = 0;
	public String msg = "";
	
	public RongTokenData data = null;
	
	public RongTokenRequest(NetworkCallback callback) {
		setUrl("http://seller.shop.example/getRongToken.do");
		setRequestType(1);
		setListener(callback);
	}
	
	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			code = JsonUtils.optInt(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			// Because code and msg are assigned first, a failure here leaves them set while data
			// keeps its previous value.
			data = RongTokenData.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUserId() { return userId; }
	public void setUserId(String userId) {
		this.userId = userId;
		// Only userId is concatenated, so a null becomes the text "null"; userName and headImg are
		// passed as they are.
		updateParams("userId", ""+userId);
	}
	public String getUserName() { return userName; }
	public void setUserName(String userName) {
		this.userName = userName;
		updateParams("userName", userName);
	}
	public String getHeadImg() { return headImg; }
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
		updateParams("headImg", headImg);
	}
}
