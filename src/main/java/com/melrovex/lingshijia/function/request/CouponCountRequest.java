/*
 * Requests a user's coupon count. setUserId records the id and its parameter, and parseResponse
 * reads the integer code and then reads either the data object (code 1000) or the msg text. Parse
 * errors are printed and leave the fields as they were.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class CouponCountRequest extends HttpRequestTask {

    // 请求参数
    private String userId = null;
    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public CouponCountData data = null;

    public CouponCountRequest(NetworkCallback listener) {
        this.setUrl("http://merchant.shop.example/getUserCouponCount.do");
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
            // msg is only read on the non-1000 branch, so after a 1000 reply it stays empty.
            if(this.code == 1000) {
                String dataJson = JsonUtils.optString(jsonResponse, "data");
                this.data = CouponCountData.createFromJson(dataJson);
            } else {
                this.msg = JsonUtils.optString(jsonResponse, "msg");
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // The raw value is passed, so a null id reaches updateParams as null rather than as the
        // text "null".
        this.updateParams("userId", userId);
    }


    public static class CouponCountData {
        public int count = 0;

        public static CouponCountData createFromJson(String jsonString) {
            CouponCountData result = null;
            try {
                result = new Gson().fromJson(jsonString, CouponCountData.class);
            } catch (Exception e) {
                // A malformed data string yields a default object with count 0 instead of an
                // exception; an empty string still gives null from Gson.
                result = new CouponCountData();
            }
            return result;
        }
    }

}
