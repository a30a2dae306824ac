package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.network.NetworkCallback;

import java.util.LinkedList;

/***
* 关键词搜索请求
* 参数
* keyword, sortType (default|sales|price), sortOrder (asc|desc), pageNum (从0开始)
*
* 返回 data 同 ProductListRequest: pageCount, productList
*********/
public class SearchRequest extends ProductListRequest {

	public SearchRequest(NetworkCallback callback) {
		super(callback);
		setUrl("http://cmsproxy.shop.example/searchProducts.do");
	}

	public LinkedList<ProductInfoImpl> getProductInfoList() { return getmProductInfoList(); }

	public void setKeyword(String keyword) {
		updateParams("keyword", keyword);
	}
}
