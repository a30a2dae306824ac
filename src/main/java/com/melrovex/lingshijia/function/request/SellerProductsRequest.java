package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductGroupInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl1;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 小店详情: 店铺信息, 组合特卖和按类别 (cateType 1-5) 分组的商品
public class SellerProductsRequest extends HttpRequestTask {

    public String code = null;
    public String msg = null;
    public SellerProducts data = null;

    public SellerProductsRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getSellerProducts.do");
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
            this.code = JsonUtils.optString(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            if ("1000".equals(this.code)) {
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), SellerProducts.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSellerId(String sellerId) {
        this.updateParams("sellerId", sellerId);
    }

    public static class SellerProducts {
        public ShopInfoImpl1 sellerShop = null;
        public ArrayList<ProductGroupInfoImpl> combinationList = null;
        public ArrayList<SellerProductCategory> ptList = null;
    }

    public static class SellerProductCategory {
        public int cateType = 0;
        public ArrayList<ProductInfoImpl> pList = null;
    }
}
