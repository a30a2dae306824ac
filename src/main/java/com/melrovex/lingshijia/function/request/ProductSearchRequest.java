package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProxyProductSearchInfoImpl;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

// 在学校的小店里按关键词搜索商品, pageNum 从 0 开始
public class ProductSearchRequest extends EnvelopeRequest {

    public SearchResult data = null;

    public ProductSearchRequest(NetworkCallback listener) {
        super("http://seller.shop.example/searchProduct.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        if (code == 1000) {
            this.data = new Gson().fromJson(dataJson, SearchResult.class);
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
