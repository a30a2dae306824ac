/*
 * Holds one recommended item shown in the shop list, serving its type, small image, title, link
 * and product id through ShopListMenuInfo getters. The static factory parses a JSON array of such
 * items with Gson.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.ShopListMenuInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 小店列表为你精选商品返回对象
 */
public class ShopListMenuInfoImpl extends ShopListMenuInfo {

    public int id = 0;
    public int type = 0;
    public String smallImg = null;
    public String title = null;
    public String link = null;
    public String productId = null;


    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getImageUrl() {
        return smallImg;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    /**
     * json-> 对象
     *
     * @param s json字符串
     * @return 菜单对象列表，解析失败时为null
     */
    public static ArrayList<ShopListMenuInfoImpl> createListFromJsonString(String s) {
        ArrayList<ShopListMenuInfoImpl> res = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ShopListMenuInfoImpl elements rather than maps.
            Type t = new TypeToken<ArrayList<ShopListMenuInfoImpl>>() {
            }.getType();
            res = gson.fromJson(s, t);
        } catch (Exception ex) {
            ex.printStackTrace();
            res = null;
        }
        return res;
    }
}
