package com.melrovex.lingshijia.function.request;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

/**
 * Asks for the extra draw a share earns. Answers like LotteryDataRequest; data.times is the
 * user's new total for today. 200 is success.
 */
public class AddLotteryTimesRequest extends LotteryDataRequest {

    public AddLotteryTimesRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl(AppConstants.LOTTERY_HOST + "/addLotteryTimes.do");
    }

    public void setActivityId(String activityId) {
        this.updateParams("activityId", activityId);
    }
}
