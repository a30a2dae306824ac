package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ProductInfo;

import java.util.ArrayList;

/**
 * 发现页的一个板块: type 1 is a topic card (bannerImg, opens the topic page that shows
 * bannerUrl), type 2 a product section.
 */
public class FindTopicInfo {
    public int type = 0;
    public String title = null;
    public String bannerImg = null;
    public String topicId = null;
    public String bannerUrl = null;
    public ArrayList<ProductInfoImpl> productList = null;

    public ArrayList<ProductInfo> getProductInfoList() {
        ArrayList<ProductInfo> result = new ArrayList<ProductInfo>();
        if (productList != null) {
            for (ProductInfoImpl item : productList) {
                ProductInfo product = item.copyToShopCart();
                product.priceStr = item.priceStr;
                product.marketPrice = item.originalPrice;
                product.marketPriceStr = item.originalPriceStr;
                result.add(product);
            }
        }
        return result;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static FindTopicInfo createFromJsonString(String jsonString) {
        return new Gson().fromJson(jsonString, FindTopicInfo.class);
    }
}
