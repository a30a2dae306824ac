package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/***
* 商品详情请求
* 参数
* userId, productId
*
* 返回 code ("1000" 成功), data: 商品详情 (like 为该用户是否已收藏)
*********/
public class ProductDetailRequest extends HttpRequestTask {

	public String code = null;
	public String msg = null;
	public ProductDetailInfo data = null;

	public ProductDetailRequest(NetworkCallback callback) {
		setUrl("http://content.shop.example/productDetail.do");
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
			data = ProductDetailInfo.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserId(String userId) {
		updateParams("userId", userId);
	}

	public void setProductId(String productId) {
		updateParams("productId", productId);
	}
}
