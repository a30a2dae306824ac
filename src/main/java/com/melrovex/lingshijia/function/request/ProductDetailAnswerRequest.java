package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/***
* 返回商品详情的请求 (ProductDetailRequest, SeckillDetailRequest) 共用的解析
* 返回 code ("1000" 成功), msg, data: 商品详情
* 两个子类互不继承: ProductDetailView 按请求的类分别处理它们的回答
*********/
public abstract class ProductDetailAnswerRequest extends HttpRequestTask {

	public String code = null;
	public String msg = null;
	public ProductDetailInfo data = null;

	ProductDetailAnswerRequest(String url, NetworkCallback callback) {
		setUrl(url);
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
}
