package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProxyProductSearchInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 在学校的小店里按关键词搜索商品, pageNum 从 0 开始
public class ProductSearchRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public SearchResult data = null;

    public ProductSearchRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/searchProduct.do");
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
                this.data = new Gson().fromJson(JsonUtils.optString(jsonResponse, "data"), SearchResult.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setKeyword(String keyword) {
        this.updateParams("keyword", keyword);
    }

    public void setPageNum(int pageNum) {
        this.updateParams("pageNum", "" + pageNum);
    }

    public void setUniversityId(String universityId) {
        this.updateParams("universityId", universityId);
    }

    public static class SearchResult {
        public int pageCount = 0;
        public ArrayList<ProxyProductSearchInfoImpl> productList = null;
    }
}
