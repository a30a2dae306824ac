package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

/**
 * One draw of the shake lottery. 200 is success and uses a draw; with no draws left the server
 * answers another code and a message.
 */
public class LotteryRequest extends EnvelopeRequest {

    // 返回值
    public LotteryResult data = null;

    public LotteryRequest(NetworkCallback listener) {
        super(AppConstants.LOTTERY_HOST + "/lottery.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        if (code == 200) {
            this.data = new Gson().fromJson(dataJson, LotteryResult.class);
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
