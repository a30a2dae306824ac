package com.melrovex.lingshijia.function.request;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

/**
 * Gives up a won prize. The answer is not read.
 */
public class LotteryAbandonRequest extends HttpRequestTask {

    public LotteryAbandonRequest(NetworkCallback listener) {
        this.setUrl(AppConstants.LOTTERY_HOST + "/abandonPrize.do");
        this.setRequestType(1);
        this.setListener(listener);
    }

    public void setActivityId(String activityId) {
        this.updateParams("activityId", activityId);
    }

    public void setPrizeId(String prizeId) {
        this.updateParams("prizeId", prizeId);
    }

    public void setId(String id) {
        this.updateParams("id", id);
    }

    public void setIsAbandon(int isAbandon) {
        this.updateParams("isAbandon", "" + isAbandon);
    }
}
