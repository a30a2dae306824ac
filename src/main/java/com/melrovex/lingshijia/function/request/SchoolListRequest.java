package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.impl.SchoolInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 学校列表 (有定位时按距离排序)
public class SchoolListRequest extends HttpRequestTask {

    public ArrayList<SchoolInfoImpl> mArrInfo = null;

    public SchoolListRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getUniversityList.do");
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
            if (JsonUtils.optInt(jsonResponse, "code") == 1000) {
                this.mArrInfo = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"),
                        new TypeToken<ArrayList<SchoolInfoImpl>>() {}.getType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLatitude(double latitude) {
        this.updateParams("lat", "" + latitude);
    }

    public void setLongitude(double longitude) {
        this.updateParams("lng", "" + longitude);
    }
}
