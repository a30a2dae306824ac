package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/***
* 秒杀商品详情请求
* 参数
* id: 商品
*
* 返回 code ("1000" 成功), data: 商品详情, 带 seckillStatus, startTimeStamp, endTimeStamp
*********/
public class SeckillDetailRequest extends HttpRequestTask {

	public String code = null;
	public String msg = null;
	public ProductDetailInfo data = null;

	public SeckillDetailRequest(NetworkCallback callback) {
		setUrl("http://flashsale.shop.example/getSeckillDetail.do");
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

	public void setId(String id) {
		updateParams("id", id);
	}
}
