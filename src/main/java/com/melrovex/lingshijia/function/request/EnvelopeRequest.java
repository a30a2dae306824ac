package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 返回 code(数字)、msg 和 data 的请求的基类 (订单、支付、评价、抽奖、商品、类目和卖某商品的店铺):
// 它读 code 和 msg, data 不为空时交给子类的 parseData, 子类按各自的成功码读 data.
// 它本身不签名: 要签名的请求 (带用户 token 的订单、支付和评价请求, 抽奖请求) 由调用者设完其它参数后调用 HttpRequestTask 的 setSign.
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
