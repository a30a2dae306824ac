package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/***
* 二级类目列表请求
* 参数
* categoryId: 一级类目
*
* 返回 data: [{id, cateName, isImport}]
*********/
public class CategoryListRequest extends HttpRequestTask {

	public static class CategoryItem extends TextViewAutoAlignViewInfo {
		public String id = null;
		public String cateName = null;
		public boolean isImport = false;

		@Override
		public String getCategoryId() {
			return id;
		}

		@Override
		public String getText() {
			return cateName;
		}
	}

	private ArrayList<CategoryItem> mSecondCategoryArrInfo = null;
	private int code = 0;
	private String msg = null;

	public CategoryListRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/getCate2List.do");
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

			if (code == 1000) {
				mSecondCategoryArrInfo = new Gson().fromJson(JsonUtils.optString(jsonObj, "data"),
						new TypeToken<ArrayList<CategoryItem>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CategoryItem> getmSecondCategoryArrInfo() { return mSecondCategoryArrInfo; }

	public int getCode() { return code; }

	public String getMsg() { return msg; }

	public void setCategoryId(String categoryId) {
		updateParams("categoryId", categoryId);
	}
}
