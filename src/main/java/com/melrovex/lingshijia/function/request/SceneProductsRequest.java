package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.LinkedList;

import org.json.JSONObject;

//获取场景专题商品列表（分页）
/*
 * 	参数：
 * 	topicId : 专题id。
 * 	page : 页码，从0开始。
 * 	pageSize : 每页数量。
 */
public class SceneProductsRequest extends HttpRequestTask
{
	public static class SceneProductsData {
		public String picUrl = null;
		public String title = null;
		public int pageCount = 0;
		public LinkedList<ProductInfoImpl> productList = null;
	};
	public String code = "";
	public String msg = "";
	public SceneProductsData data = null;
	
	public SceneProductsRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/sceneProducts.do");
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
			data = new Gson().fromJson(JsonUtils.optString(jsonObj, "data"), SceneProductsData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTopicId(String topicId) {
		updateParams("topicId", topicId);
	}
	
	public void setPage(int page) {
		updateParams("page", "" + page);
	}
	
	public void setPageSize(int pageSize) {
		updateParams("pageSize", "" + pageSize);
	}
}
