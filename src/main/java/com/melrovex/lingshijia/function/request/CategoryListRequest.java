package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

/***
* 二级类目列表请求
* 参数
* categoryId: 一级类目
*
* 返回 data: [{id, cateName, isImport}]
*********/
public class CategoryListRequest extends EnvelopeRequest {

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

	public CategoryListRequest(NetworkCallback callback) {
		super("http://cmsproxy.shop.example/getCate2List.do", callback);
	}

	@Override
	void parseData(String dataJson) {
		if (code == 1000) {
			mSecondCategoryArrInfo = new Gson().fromJson(dataJson,
					new TypeToken<ArrayList<CategoryItem>>() {}.getType());
		}
	}

	public ArrayList<CategoryItem> getmSecondCategoryArrInfo() { return mSecondCategoryArrInfo; }

	public int getCode() { return code; }

	public String getMsg() { return msg; }

	public void setCategoryId(String categoryId) {
		updateParams("categoryId", categoryId);
	}
}
