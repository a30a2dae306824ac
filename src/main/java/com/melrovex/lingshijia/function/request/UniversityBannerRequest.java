package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 学校的广告图
public class UniversityBannerRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public UniversityBanner data = null;

    public UniversityBannerRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getUniversityBanner.do");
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
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), UniversityBanner.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUniversityId(int universityId) {
        this.updateParams("universityId", "" + universityId);
    }

    public static class UniversityBanner {
        public String imgUrl = null;
        public String link = null;
    }
}
