/*
 * Holds a topic id and a picture URL. On a jump it passes the CuxiaoTopicPage name, true, and a
 * Bundle holding the id under topicId to c.b().a.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.widget.info.CuxiaoInfo;
import com.melrovex.lingshijia.page.c;

public class CuxiaoInfoImpl extends CuxiaoInfo {

    public String id = null;
    public String picUrl = null;

    @Override
    public String getTopicId() {
        return id;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void jumpToTopicDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", id);
        c.b().a("CuxiaoTopicPage", true, bundle);

    }
}
