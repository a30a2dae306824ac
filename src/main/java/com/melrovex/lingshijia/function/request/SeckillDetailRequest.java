package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

/***
* 秒杀商品详情请求
* 参数
* id: 商品
*
* 返回 code ("1000" 成功), data: 商品详情, 带 seckillStatus, startTimeStamp, endTimeStamp, 见 ProductDetailAnswerRequest
*********/
public class SeckillDetailRequest extends ProductDetailAnswerRequest {

	public SeckillDetailRequest(NetworkCallback callback) {
		super("http://flashsale.shop.example/getSeckillDetail.do", callback);
	}

	public void setId(String id) {
		updateParams("id", id);
	}
}
