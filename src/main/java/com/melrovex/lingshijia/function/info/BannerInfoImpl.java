package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.m.a.a_2;
import com.melrovex.lingshijia.function.widget.info.BannerInfo;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

public class BannerInfoImpl extends BannerInfo {

    public int type = 0;
    public String topicId = null;
    public String title = null;
    public String picUrl = null;
    public String linkUrl = null;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTopicId() {
        return topicId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getUrl() {
        return linkUrl;
    }

    @Override
    public String getShareUrl() {
        return null;
    }

    @Override
    public boolean isSameBanner(BannerInfo that) {
        return false;
    }

    @Override
    public void jumpToBannerDetailPage() {
        // type 0-外链网页 1-促销专题 2-未知专题 3-专题网页 4-商品详情
        if (type == 0) {
            // Types 0 and 3 both put pageInfo.a() under the "info" key for MPage. Type 0 uses the
            // linkUrl field.
            a_2 pageInfo = new a_2();
            pageInfo.a = linkUrl;
            pageInfo.b = title;
            Bundle bundle = new Bundle();
            bundle.putString("info", pageInfo.a());
            c.b().a("MPage", true, bundle);
        } else if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicId);
            c.b().a("CuxiaoTopicPage", true, bundle);
        } else if (type == 2){
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicId);
            c.b().a("UnknownTopicPage", true, bundle);
        } else if (type == 3) {
            // This local shadows the linkUrl field, so the stored linkUrl is ignored for type 3.
            // The address is a fixed base with topicId appended; topicId "12" ends in /zhuanti/12.
            String linkUrl = "http://m.shop.example/zhuanti/" + topicId;
            a_2 pageInfo = new a_2();
            pageInfo.a = linkUrl;
            pageInfo.b = title;
            Bundle bundle = new Bundle();
            bundle.putString("info", pageInfo.a());
            c.b().a("MPage", true, bundle);
        } else if (type == 4) {
            Bundle bundle = new Bundle();
            // For product details, topicId carries the product id under the productId key.
            bundle.putString("productId", topicId);
            c.b().a("ProductDetailPage", true, bundle);
        }

        // 统计
        HashMap<String, String> eventAttribute = new HashMap<>();
        // Recorded for every type, including types that matched no branch and opened nothing. The
        // title may be null.
        eventAttribute.put("banner_name", title);
        com.melrovex.support.g.a_2.b().a("v1_0_0_sy_banner_click", eventAttribute, false);
    }
}
