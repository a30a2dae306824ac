package com.melrovex.lingshijia.function.request;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

// 评价订单: content(Data的JSON), token, sign
public class AppraiseRequest extends EnvelopeRequest {

    public AppraiseRequest(NetworkCallback listener) {
        super(AppConstants.TRADE_HOST + "/order/appraise.do", listener);
    }

    public void setContent(String content) {
        this.updateParams("content", DeviceInfo.urlEncode(content));
    }

    public static class Data {
        public String orderNo = null;
        // 用户输入的印象
        public List<String> impresses = new ArrayList<String>();
        // 选中的印象标签id
        public List<Long> impressIds = new ArrayList<Long>();
        public int starLevel = 0;
    }
}
