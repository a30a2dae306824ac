package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/**
 * One draw of the shake lottery. 200 is success and uses a draw; with no draws left the server
 * answers another code and a message.
 */
public class LotteryRequest extends HttpRequestTask {

    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public LotteryResult data = null;

    public LotteryRequest(NetworkCallback listener) {
        this.setUrl(AppConstants.LOTTERY_HOST + "/lottery.do");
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
            if(this.code == 200) {
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), LotteryResult.class);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setActivityId(String activityId) {
        this.updateParams("activityId", activityId);
    }

    public void setUserId(String userId) {
        this.updateParams("userId", userId);
    }

    /** type: 0 miss, 1 product, 2 coupon, 4 topic page (zhuantiUrl). id is this win, prizeId the prize. */
    public static class LotteryResult {
        public String id = null;
        public String prizeId = null;
        public int type = 0;
        public String name = null;
        public String priceStr = null;
        public String originalPriceStr = null;
        public String imgUrl = null;
        public String zhuantiUrl = null;
    }
}
