/*
 * Requests the level-one category list together with products for those categories. The
 * constructor seeds the limit and isRecom parameters through their setters, and callers may
 * overwrite them before sending. parseResponse builds FirstCategoryPageData only when the reply
 * code is 1000, and code, msg and the page data are private, reached through getters.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.FirstCategoryItemInfo;
import com.melrovex.lingshijia.function.info.impl.FirstCategoryProductListItemViewInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/***
* 一级类目列表及商品请求
* 参数
* isRecom
* limit
*
* 返回 data:
* "categoryList":"一级类目列表部分",
* "categoryProductList":"一级类目商品列表部分"
*********/
public class FirstCategoryRequest extends HttpRequestTask {
	
	/**
	 * Gson fills both lists by field name from the data member; either one stays null if its
	 * member is missing.
	 */
	public static class FirstCategoryPageData
	{
		 public ArrayList<FirstCategoryItemInfo> categoryList = null;//一级类目列表部分
		 public ArrayList<FirstCategoryProductListItemViewInfoImpl> categoryProductList = null;//一级类目商品列表部分
	}
	
	private FirstCategoryPageData mFistCategoryPageDataInfo = null;//返回数据对象,一级类目列表部分以及一级类目商品列表部分
	private int code = 0;
	private String msg = null;
	
	private boolean isRecom = false;// 是否推荐
	private int limit = 0;// 限制个数

	public FirstCategoryRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/getCate1ListAndProducts.do");
		setRequestType(1);
		// Defaults go through the setters rather than the fields so the parameters are registered
		// too: 6 is sent as "6" and true as "true".
		setLimit(6);
		setRecom(true);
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
			
			// Any other code keeps the page data from before, which is null on a first call, while
			// msg still holds the text from the server.
			if (code == 1000) {//result success
				Gson gson = new Gson();
				mFistCategoryPageDataInfo = (FirstCategoryPageData) gson.fromJson(JsonUtils.optString(jsonObj, "data"), FirstCategoryPageData.class);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public FirstCategoryPageData getmFistCategoryPageDataInfo() {
		return mFistCategoryPageDataInfo;
	}

	public void setmFistCategoryPageDataInfo(
			FirstCategoryPageData mFistCategoryPageDataInfo) {
		this.mFistCategoryPageDataInfo = mFistCategoryPageDataInfo;
	}

	public int getCode() { return code; }
	/**
	 * setCode and setMsg change only the local fields; unlike setLimit and setRecom they touch no
	 * request parameter.
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	public String getMsg() { return msg; }
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public boolean isRecom() { return isRecom; }
	public void setRecom(boolean isRecom) {
		this.isRecom = isRecom;
		updateParams("isRecom", "" + isRecom);
	}
	public int getLimit() { return limit; }
	public void setLimit(int limit) {
		this.limit = limit;
		updateParams("limit", "" + limit);
	}
}
