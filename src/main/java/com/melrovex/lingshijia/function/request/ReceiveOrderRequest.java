package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

// 确认收货
public class ReceiveOrderRequest extends OrderStateRequest {

    public ReceiveOrderRequest(NetworkCallback listener) {
        super(listener, "/order/receiveOrder.do");
    }
}
