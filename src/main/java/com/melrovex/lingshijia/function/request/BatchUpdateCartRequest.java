package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ShoppingCartInfoImpl;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 把本地购物车上传到服务器, 返回服务器上的购物车
public class BatchUpdateCartRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = "";
    public ShoppingCartInfoImpl data = null;

    public BatchUpdateCartRequest(NetworkCallback listener) {
        this.setUrl("http://merchant.shop.example/batchUpdateShopcart.do");
        this.setRequestType(2);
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
            this.data = ShoppingCartInfoImpl.createFromJsonString(JsonUtils.optString(jsonResponse, "data"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUserId(String userId) {
        this.updateParams("userId", userId);
    }

    public void setStr(String str) {
        this.updateParams("str", DeviceInfo.urlEncode(str));
    }

    public void setSignature(String signature) {
        this.updateParams("signature", signature);
    }
}
