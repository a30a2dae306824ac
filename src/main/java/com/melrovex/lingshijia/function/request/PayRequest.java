package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

// 订单的支付信息(可带优惠券): orderNum, couponId, token, sign
public class PayRequest extends EnvelopeRequest {

    public PayInfo data = null;

    public PayRequest(NetworkCallback listener) {
        super(AppConstants.PAY_HOST + "/pay/payInfo.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        this.data = PayInfo.createFromJsonString(dataJson);
    }

    public void setOrderNum(String orderNum) {
        this.updateParams("orderNum", orderNum);
    }

    public void setCouponId(String couponId) {
        this.updateParams("couponId", couponId);
    }
}
