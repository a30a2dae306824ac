/*
 * Holds a product's detail data parsed by Gson, including related products, description images and
 * spec strings. jumpToDetailPage packs linkUrl and title into an a_2 object and puts its a()
 * result under the info key. It passes that Bundle with MPage to c.b().a, then sends an event name
 * with null attributes to the support a_2.b().a call.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.m.a.a_2;
import com.melrovex.lingshijia.page.c;

import java.util.LinkedList;

public class ProductDetailInfo {

    public String id = null;
    public String imgUrl = null;
    public String title = null;
    public String originalPrice = null;
    public String price = null;
    public String salesVolume = null;
    public String website = null;
    public String linkUrl = null;
    public int like = 0;
    public String inspectReportUrl = null;
    public String tryReportUrl = null;
    /**
     * Gson fills these lists with typed items; each stays null when its key is absent from the
     * JSON.
     */
    public LinkedList<ProductInfoImpl> guessLikeList = null;
    public LinkedList<ProductDetailImageInfoImpl> description = null;
    public LinkedList<String> spec = null;

    public ProductDetailInfo() {
    }

    public static ProductDetailInfo createFromJsonString(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ProductDetailInfo.class);
    }

    public void jumpToDetailPage() {
        a_2 pageInfo = new a_2();
        // Field a receives the link URL and b the title; the serialized result is what MPage
        // receives under info.
        pageInfo.a = linkUrl;
        pageInfo.b = title;
        Bundle bundle = new Bundle();
        bundle.putString("info", pageInfo.a());
        c.b().a("MPage", true, bundle);

        // 统计
        com.melrovex.support.g.a_2.b().a("v1_0_0_item_buy_click", null, false);
    }
}
