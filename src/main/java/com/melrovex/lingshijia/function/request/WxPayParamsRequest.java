package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.WeiXinPayInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

// 微信支付参数: payNo, token, sign
public class WxPayParamsRequest extends EnvelopeRequest {

    public WeiXinPayInfo info = null;

    public WxPayParamsRequest(NetworkCallback listener) {
        super(AppConstants.PAY_HOST + "/pay/wxPayParams.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        this.info = WeiXinPayInfo.createFromJsonString(dataJson);
    }

    public void setPayNo(String payNo) {
        this.updateParams("payNo", payNo);
    }
}
