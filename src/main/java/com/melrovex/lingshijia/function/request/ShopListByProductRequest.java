package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

// 学校里卖某个商品的小店, 连同商品本身
public class ShopListByProductRequest extends EnvelopeRequest {

    public ProductShops data = null;

    public ShopListByProductRequest(NetworkCallback listener) {
        super("http://seller.shop.example/getShopListByProduct.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        if (code == 1000) {
            this.data = new Gson().fromJson(dataJson, ProductShops.class);
        }
    }

    public void setUniversityNo(String universityNo) {
        this.updateParams("universityNo", universityNo);
    }

    public void setProductId(String productId) {
        this.updateParams("productId", productId);
    }

    public void setUserId(String userId) {
        this.updateParams("userId", userId);
    }

    public static class ProductShops {
        public String title = null;
        public String imgUrl = null;
        public String priceStr = null;
        public String description = null;
        public ArrayList<ShopInfoImpl> shopList = null;

        public ProductInfo createProductInfo() {
            ProductInfo info = new ProductInfo();
            info.imageUrl[0] = imgUrl;
            info.title[0] = title;
            info.priceStr = priceStr;
            info.description = description;
            return info;
        }
    }
}
