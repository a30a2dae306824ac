/*
 * Fetches the order shipping rule. parseResponse reads code and msg and lets Gson map the data
 * JSON onto ShippingRuleData, whose rule holds a single freeLine integer. No request parameters
 * are set here.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class ShippingRuleRequest extends HttpRequestTask {

    // 返回值
    public int code = 0;
    public String msg = "";
    public ShippingRuleData data = null;

    public ShippingRuleRequest(NetworkCallback listener) {
        this.setUrl("http://orders.shop.example/order/m/getSlr.do");
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if(response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.code = JsonUtils.optInt(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            String dataJson = JsonUtils.optString(jsonResponse, "data");
            // data is assigned whatever the code, and becomes null when the data string is empty.
            this.data = ShippingRuleData.createFromJsonString(dataJson);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class ShippingRuleData {
        public ShippingRule rule = null;

        public static ShippingRuleData createFromJsonString(String jsonString)
        {
            ShippingRuleData result = new Gson().fromJson(jsonString, ShippingRuleData.class);
            return result;
        }
    }

    public static class ShippingRule {
        /**
         * Stays 0 when the rule object lacks freeLine; rule itself is null when data has no rule.
         */
        public int freeLine = 0;
    }
}
