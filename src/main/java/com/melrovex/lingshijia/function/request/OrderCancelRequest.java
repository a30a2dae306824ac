package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

// 取消订单
public class OrderCancelRequest extends OrderStateRequest {

    public OrderCancelRequest(NetworkCallback listener) {
        super(listener, "/order/cancelOrder.do");
    }
}
