package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 返回 code(数字)、msg 和 data 的请求 (订单、支付、评价、抽奖、商品和类目); 子类在 parseData 里按各自的成功码读 data.
// 带用户token的订单请求, 最后加签名
public class EnvelopeRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = "";

    EnvelopeRequest(String url, NetworkCallback listener) {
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
            this.code = JsonUtils.optInt(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            String dataJson = JsonUtils.optString(jsonResponse, "data");
            if (!dataJson.equals("")) {
                parseData(dataJson);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 子类解析 data
    void parseData(String dataJson) {
    }

    public void setToken(String token) {
        this.updateParams("token", token);
    }
}
