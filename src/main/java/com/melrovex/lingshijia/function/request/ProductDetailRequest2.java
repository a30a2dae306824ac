package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.network.NetworkCallback;

// 小店商品的详情, type: 4 小店商品, 5 自营, 6 分销
public class ProductDetailRequest2 extends EnvelopeRequest {

    public ProductDetailInfo data = null;

    public ProductDetailRequest2(NetworkCallback listener) {
        super("http://seller.shop.example/getSellerProductDetail.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        if (code == 1000) {
            this.data = ProductDetailInfo.createFromJsonString(dataJson);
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
