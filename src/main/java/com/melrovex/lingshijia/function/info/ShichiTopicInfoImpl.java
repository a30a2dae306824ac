/*
 * Holds one topic's image, title, description text, link and id. jumpToTopicDetailPage packs the
 * link and title into an a_2 payload under the info key for MPage via c.b().a, then passes an
 * event with the title to the support a_2.b().a call. isSameTopic matches by id and falls back to
 * the URL.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.m.a.a_2;
import com.melrovex.lingshijia.function.widget.info.ShichiTopicInfo;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

public class ShichiTopicInfoImpl extends ShichiTopicInfo {

    public String img1 = null;
    public String title = null;
    public String reportComment = null;
    public String linkUrl = null;
    public String id = null;

    public ShichiTopicInfoImpl() {
    }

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
    public boolean isSameTopic(ShichiTopicInfo info) {
        // info must not be null, since getId is called on it directly.
        boolean result = false;

        String thatId = info.getId();
        String thisId = getId();
        // If the ids are missing or differ, the URLs decide, so ids 1 and 2 with equal URLs still
        // count as the same topic.
        if (thatId != null && thisId != null && thatId.equals(thisId)) {
            result = true;
        } else {
            String thatUrl = info.getUrl();
            String thisUrl = getUrl();
            result = thatUrl != null && thisUrl != null && thatUrl.equals(thisUrl);
        }

        return result;
    }

    @Override
    public void jumpToTopicDetailPage() {
        a_2 pageInfo = new a_2();
        // Field a receives the link URL and b the title.
        pageInfo.a = linkUrl;
        pageInfo.b = title;
        Bundle bundle = new Bundle();
        bundle.putString("info", pageInfo.a());
        c.b().a("MPage", true, bundle);

        // 统计
        HashMap<String, String> eventAttribute = new HashMap<String, String>();
        // The event attribute carries the topic title from getTitle.
        eventAttribute.put("shichi_name", getTitle());
        com.melrovex.support.g.a_2.b().a("v1_0_0_sy_shichi_click", eventAttribute, false);
    }
}
