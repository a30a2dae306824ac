/*
 * Holds one banner's fields. jumpToBannerDetailPage opens a page chosen by type through the shared
 * PageManager and then reports a click event carrying the banner title. Types 1 and 2 open topic
 * pages by topicId, and type 4 opens the product detail page.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

public class BannerInfoImpl extends BannerInfo {

    /**
     * Selects the branch in jumpToBannerDetailPage; a value outside 0 to 4 opens nothing but still
     * reports the click.
     */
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
            // Types 0 and 3 both put pageInfo.toJsonString() under the "info" key for MPage. Type 0 uses the
            // linkUrl field.
            ProductPayload pageInfo = new ProductPayload();
            // In the payload, name carries the URL and value carries the title.
            pageInfo.name = linkUrl;
            pageInfo.value = title;
            Bundle bundle = new Bundle();
            bundle.putString("info", pageInfo.toJsonString());
            PageManager.getSharedInstance().openPage("MPage", true, bundle);
        } else if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicId);
            PageManager.getSharedInstance().openPage("CuxiaoTopicPage", true, bundle);
        } else if (type == 2){
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicId);
            PageManager.getSharedInstance().openPage("UnknownTopicPage", true, bundle);
        } else if (type == 3) {
            // This local shadows the field: the URL is a fixed prefix plus topicId, so topicId 12
            // gives the prefix followed by 12, and the stored linkUrl is ignored for this type.
            String linkUrl = "http://m.shop.example/zhuanti/" + topicId;
            ProductPayload pageInfo = new ProductPayload();
            pageInfo.name = linkUrl;
            pageInfo.value = title;
            Bundle bundle = new Bundle();
            bundle.putString("info", pageInfo.toJsonString());
            PageManager.getSharedInstance().openPage("MPage", true, bundle);
        } else if (type == 4) {
            Bundle bundle = new Bundle();
            // Type 4 reuses topicId as the product id.
            bundle.putString("productId", topicId);
            PageManager.getSharedInstance().openPage("ProductDetailPage", true, bundle);
        }

        // 统计
        HashMap<String, String> eventAttribute = new HashMap<>();
        eventAttribute.put("banner_name", title);
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_sy_banner_click", eventAttribute, false);
    }
}
