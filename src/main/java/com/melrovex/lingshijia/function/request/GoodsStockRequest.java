package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/***
* 商品库存请求
* 参数
* data: 商品id, tradeType: 3 普通, 1 秒杀
*
* 返回 data: 库存数
*********/
public class GoodsStockRequest extends HttpRequestTask {

	public int code = 0;
	public String msg = null;
	public int mGoodsNum = 0;

	public GoodsStockRequest(NetworkCallback callback) {
		setUrl("http://flashsale.shop.example/getGoodsStock.do");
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
				mGoodsNum = JsonUtils.optInt(jsonObj, "data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setData(String id) {
		updateParams("data", id);
	}

	public void setTradeType(int tradeType) {
		updateParams("tradeType", "" + tradeType);
	}
}
