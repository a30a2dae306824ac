package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ShichiTopicInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

//获取"什么值得买"图文专题列表（分页）
/*
 * 	参数：
 * 	page : 页码，从0开始。
 */
public class ReportListRequest extends HttpRequestTask
{
	public static class Pager {
		public int pageCount = 0;
	};
	public static class ReportListData {
		public ArrayList<ShichiTopicInfoImpl> list = null;
		public Pager pager = null;
	};
	public String code = "";
	public String msg = "";
	public ReportListData data = null;
	
	public ReportListRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/reportList.do");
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
			data = new Gson().fromJson(JsonUtils.optString(jsonObj, "data"), ReportListData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setPage(int page) {
		updateParams("page", "" + page);
	}
}
