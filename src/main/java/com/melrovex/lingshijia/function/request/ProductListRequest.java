package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.network.NetworkCallback;

import java.util.LinkedList;

/***
* 类目商品列表请求
* 参数
* categoryId, sortType (default|sales|price), sortOrder (asc|desc), pageNum (从0开始), isRecom, isImport
*
* 返回 data:
* "pageCount":"总页数",
* "productList":"商品列表"
*********/
public class ProductListRequest extends EnvelopeRequest {

	public static class ProductListData {
		public int pageCount = 0;
		public LinkedList<ProductInfoImpl> productList = null;
	}

	private LinkedList<ProductInfoImpl> mProductInfoList = null;
	private int pageCount = 0;

	public ProductListRequest(NetworkCallback callback) {
		super("http://cmsproxy.shop.example/getProductList.do", callback);
	}

	@Override
	void parseData(String dataJson) {
		if (code == 1000) {
			ProductListData data = new Gson().fromJson(dataJson, ProductListData.class);
			if (data != null) {
				mProductInfoList = data.productList;
				pageCount = data.pageCount;
			}
		}
	}

	public LinkedList<ProductInfoImpl> getmProductInfoList() { return mProductInfoList; }

	public int getPageCount() { return pageCount; }

	public int getCode() { return code; }

	public String getMsg() { return msg; }

	public void setCategoryId(String categoryId) {
		updateParams("categoryId", categoryId);
	}

	public void setSortType(String sortType) {
		updateParams("sortType", sortType);
	}

	public void setSortOrder(String sortOrder) {
		updateParams("sortOrder", sortOrder);
	}

	public void setPageNum(int pageNum) {
		updateParams("pageNum", "" + pageNum);
	}

	public void setRecom(boolean isRecom) {
		updateParams("isRecom", "" + isRecom);
	}

	public void setImport(boolean isImport) {
		updateParams("isImport", "" + isImport);
	}
}
