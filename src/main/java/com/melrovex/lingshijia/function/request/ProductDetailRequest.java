package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

/***
* 商品详情请求
* 参数
* userId, productId
*
* 返回 code ("1000" 成功), data: 商品详情 (like 为该用户是否已收藏), 见 ProductDetailAnswerRequest
*********/
public class ProductDetailRequest extends ProductDetailAnswerRequest {

	public ProductDetailRequest(NetworkCallback callback) {
		super("http://content.shop.example/productDetail.do", callback);
	}

	public void setUserId(String userId) {
		updateParams("userId", userId);
	}

	public void setProductId(String productId) {
		updateParams("productId", productId);
	}
}
