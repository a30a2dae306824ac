/*
 * Data for a recommended-shop card. Its click handler passes linkUrl and title as a ProductPayload
 * to the page named "MPage", as ProductDetailInfo.jumpToMPage does, and logs a click event
 * carrying the shop name.
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.RecommendShopInfo;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

public class RecommendShopInfoImpl extends RecommendShopInfo {
    public String picUrl       = null;
    public String title        = null;
    public String description  = null;
    public String linkUrl      = null;
    public String id           = null;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUrl() {
        return linkUrl;
    }

    /**
     * Always false, so no two instances are ever treated as the same entry, even with equal ids.
     */
    @Override
    public boolean isSame(RecommendShopInfo recommendShopInfo) {
        return false;
    }

    @Override
    public void jumpToShopDetailPage() {
        ProductPayload payload = new ProductPayload();
        payload.name = linkUrl;
        payload.value = title;

        Bundle bundle = new Bundle();
        bundle.putString("info", payload.toJsonString());

        PageManager.getSharedInstance().openPage("MPage", true, bundle);

        // The event parameter map carries the shop title under "dianpu_name"; a null title is
        // stored as a null value, which HashMap accepts.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("dianpu_name", getName());
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_sy_dianpu_click", param, false);
    }
}
