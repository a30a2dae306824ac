package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 小店商品的详情, type: 4 小店商品, 5 自营, 6 分销
public class ProductDetailRequest2 extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public ProductDetailInfo data = null;

    public ProductDetailRequest2(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getSellerProductDetail.do");
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.code = JsonUtils.optInt(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            if (this.code == 1000) {
                this.data = ProductDetailInfo.createFromJsonString(JsonUtils.optString(jsonResponse, "data"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setProductId(String productId) {
        this.updateParams("productId", productId);
    }

    public void setSellerId(String sellerId) {
        this.updateParams("sellerId", sellerId);
    }

    public void setType(int type) {
        this.updateParams("type", "" + type);
    }
}
