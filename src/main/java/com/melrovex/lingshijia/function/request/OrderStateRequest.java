package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 改变订单状态的请求(取消订单, 确认收货): orderNum, token, sign; 返回 code(字符串)、msg、isSuccess
public class OrderStateRequest extends HttpRequestTask {

    private String orderNum = null;
    public String code = null;
    public String msg = "";
    public boolean isSuccess = false;

    OrderStateRequest(String url, NetworkCallback listener) {
        this.setUrl(url);
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.code = JsonUtils.optString(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            this.isSuccess = JsonUtils.optBoolean(jsonResponse, "isSuccess");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        this.updateParams("orderNum", orderNum);
    }

    public void setToken(String token) {
        this.updateParams("token", token);
    }

    // 签名: 其余参数串的md5, 最后设置
    public void setSign() {
        this.updateParams("sign", DeviceInfo.md5(getParamsStr()));
    }
}
