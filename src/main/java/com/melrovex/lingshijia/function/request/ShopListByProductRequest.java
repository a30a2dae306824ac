package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 学校里卖某个商品的小店, 连同商品本身
public class ShopListByProductRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public ProductShops data = null;

    public ShopListByProductRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getShopListByProduct.do");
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
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), ProductShops.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
