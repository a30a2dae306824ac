/*
 * Loads the find-page data for one universityNo: parseResponse reads code and msg, then Gson maps
 * the data member onto FindData, which pairs one seckill product with a list of topic blocks.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 	参数：
 *  universityNo:学校编号
 */
public class FindDataRequest extends HttpRequestTask
{
	/**
	 * Gson fills seckillProduct and blockList by field name; members missing from the data leave
	 * them null.
	 */
	public static class FindData
	{
		public ProductInfoImpl seckillProduct = null;
		public ArrayList<FindTopicInfo> blockList = null;
		
		public static FindData createFromJsonString(String jsonStr) {
			Gson gson = new Gson();
			return gson.fromJson(jsonStr, FindData.class);
		}
	};
	
	private String universityNo = null;
	public int code = 0;
	public String msg = "";
	public FindData data = null;
	
	public FindDataRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/getFindData.do");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		// A null or empty body returns at once, keeping code, msg and data from any earlier call.
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			code = JsonUtils.optInt(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			data = FindData.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUniversityNo() { return universityNo; }
	public void setUniversityNo(String universityNo) {
		this.universityNo = universityNo;
		// The raw universityNo goes into the parameters, without the string concatenation that
		// other setters use.
		updateParams("universityNo", universityNo);
	}
}
