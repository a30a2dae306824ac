package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

/**
 * The running shake lottery: its id ("-1" when none runs), its name and the user's draws left
 * today. 200 is success.
 */
public class LotteryDataRequest extends EnvelopeRequest {

    // 返回值
    public LotteryData data = null;

    public LotteryDataRequest(NetworkCallback listener) {
        super(AppConstants.LOTTERY_HOST + "/getLotteryData.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        if (code == 200) {
            this.data = new Gson().fromJson(dataJson, LotteryData.class);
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
