package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.lingshijia.function.info.impl.OrderCommentTagInfoImpl;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

// 评价页的印象标签
public class OrderCommentTagRequest extends EnvelopeRequest {

    public ArrayList<OrderCommentTagInfo> data = null;

    public OrderCommentTagRequest(NetworkCallback listener) {
        super(AppConstants.TRADE_HOST + "/order/commentTags.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        ArrayList<OrderCommentTagInfoImpl> tags = new Gson().fromJson(dataJson,
                new TypeToken<ArrayList<OrderCommentTagInfoImpl>>() {}.getType());
        if (tags != null) {
            this.data = new ArrayList<OrderCommentTagInfo>(tags);
        }
    }
}
