package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.LinkedList;

import org.json.JSONObject;

//获取收藏的商品列表
/*
 * 	参数：
 * 	userId : 用户id（含临时用户）；page : 页码，从 0 开始。
 */
public class FavoriteListRequest extends HttpRequestTask
{
	public static class FavoriteListData {
		public int pageCount = 0;
		public LinkedList<ProductInfoImpl> productList = null;
	}

	public String code = null;
	public String msg = null;
	public FavoriteListData data = null;

	public FavoriteListRequest(NetworkCallback callback) {
		setUrl("http://content.shop.example/getFavList.do");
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
			data = new Gson().fromJson(JsonUtils.optString(jsonObj, "data"), FavoriteListData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserId(String userId) {
		updateParams("userId", userId);
	}

	public void setPage(int page) {
		updateParams("page", String.valueOf(page));
	}
}
