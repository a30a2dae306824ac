package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

// 订单详情: orderNum, token, sign
public class OrderDetailV2Request extends EnvelopeRequest {

    public OrderData data = null;

    public OrderDetailV2Request(NetworkCallback listener) {
        super(AppConstants.TRADE_HOST + "/order/v2/detail.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        this.data = new Gson().fromJson(dataJson, OrderData.class);
    }

    public void setOrderNum(String orderNum) {
        this.updateParams("orderNum", orderNum);
    }

    // 服务器返回的订单, 与OrderInfo同形
    public static class OrderData extends OrderInfo {
        public OrderInfo createOrderInfo() {
            return this;
        }
    }
}
