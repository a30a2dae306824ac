package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/**
 * The running shake lottery: its id ("-1" when none runs), its name and the user's draws left
 * today. 200 is success.
 */
public class LotteryDataRequest extends HttpRequestTask {

    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public LotteryData data = null;

    public LotteryDataRequest(NetworkCallback listener) {
        this.setUrl(AppConstants.LOTTERY_HOST + "/getLotteryData.do");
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
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), LotteryData.class);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUserId(String userId) {
        this.updateParams("userId", userId);
    }

    public static class LotteryData {
        public String activityId = null;
        public int times = 0;
        public String name = null;
    }
}
