/*
 * Holds one tasting-topic entry as public fields and serves them through the ShichiTopicInfo
 * getters, with img1 as the picture, reportComment as the description and linkUrl as the URL.
 * isSameTopic matches two topics by id first and falls back to URL. jumpToTopicDetailPage packs
 * the link and title into a JSON payload, opens "MPage" with it, then records a click statistic
 * carrying the title.
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.ShichiTopicInfo;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

/**
 * 试吃专题的topic对象
 **/
public class ShichiTopicInfoImpl extends ShichiTopicInfo {

    public String img1 = null;
    public String title = null;
    public String reportComment = null;
    public String linkUrl = null;
    public String id = null;

    @Override
    public String getPicUrl() {
        return img1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return reportComment;
    }

    @Override
    public String getUrl() {
        return linkUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isSameTopic(ShichiTopicInfo info)
    {
        // The id check only returns early on a match; if either id is null or they differ, the URL
        // check below still runs. So topics with ids "a" and "b" but equal URLs count as the same.
        // A null argument throws NullPointerException here.
        String lUri = info.getId();
        String rUri = getId();
        if (lUri != null && rUri != null)
        {
            if (lUri.equals(rUri))
            {
                return true;
            }
        }
        lUri = info.getUrl();
        rUri = getUrl();
        if (lUri != null && rUri != null)
        {
            if (lUri.equals(rUri))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void jumpToTopicDetailPage() {

        // 跳转外链
        ProductPayload info = new ProductPayload();
        // The link goes into name and the title into value. The payload is serialized under the
        // "info" key for the opened page.
        info.name = linkUrl;
        info.value = title;
        Bundle bundle = new Bundle();
        bundle.putString("info", info.toJsonString());
        PageManager.getSharedInstance().openPage("MPage", true, bundle);

        HashMap<String, String> map = new HashMap<>();
        // The title is read at click time, so a null title is reported as a null value in the map.
        map.put("shichi_name", getTitle());
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_sy_shichi_click", map, false);
    }

}
