package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 学校的小店列表, orderBy: default / sales / manjian / combination / distance
public class ShopListRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public ArrayList<ShopInfoImpl> data = null;

    public ShopListRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getShopList.do");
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
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"),
                        new TypeToken<ArrayList<ShopInfoImpl>>() {}.getType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUniversityNo(String universityNo) {
        this.updateParams("universityNo", universityNo);
    }

    public void setOrderBy(String orderBy) {
        this.updateParams("orderBy", orderBy);
    }

    public void setUserId(String userId) {
        this.updateParams("userId", userId);
    }

    public void setLat(double lat) {
        this.updateParams("lat", "" + lat);
    }

    public void setLng(double lng) {
        this.updateParams("lng", "" + lng);
    }
}
