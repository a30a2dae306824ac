package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

// 我的订单(分页): token, page(从0起), status(1待付款 2待发货 3待收货, 全部时不传), sign
public class MyOrderRequest extends EnvelopeRequest {

    public MyOrderData data = null;

    public MyOrderRequest(NetworkCallback listener) {
        super(AppConstants.TRADE_HOST + "/order/v2/myOrders.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        this.data = new Gson().fromJson(dataJson, MyOrderData.class);
    }

    public void setPage(int page) {
        this.updateParams("page", "" + page);
    }

    public void setStatus(int status) {
        this.updateParams("status", "" + status);
    }

    public static class MyOrderData {
        public int page = 0;
        public int pageCount = 0;
        public ArrayList<OrderInfo> list = null;

        public ArrayList<OrderInfo> createOrderList() {
            return list == null ? new ArrayList<OrderInfo>() : list;
        }
    }
}
