package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 改变订单状态的请求(取消订单, 确认收货): orderNum, token, sign; 成功时另有 isSuccess
public class OrderStateRequest extends SignedRequest {

    public boolean isSuccess = false;

    OrderStateRequest(NetworkCallback listener, String path) {
        super(listener, path);
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        this.isSuccess = JsonUtils.optBoolean(json, "isSuccess");
    }
}
