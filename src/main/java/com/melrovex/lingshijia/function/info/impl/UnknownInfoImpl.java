/*
 * Topic of an unrecognized kind that holds only a picture URL and an id. isSameTopic compares by
 * id alone. jumpToDetailPage opens "UnknownTopicPage" with the id under "topicId".
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.UnknownInfo;
import com.melrovex.lingshijia.page.PageManager;

public class UnknownInfoImpl extends UnknownInfo {
    public String picUrl = null;
    public String id = null;

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isSameTopic(UnknownInfo info) {
        // Unlike ShichiTopicInfoImpl, a null argument returns false rather than throwing. With no
        // URL fallback, a topic with a null id never matches anything.
        if (info != null) {
            String lUri = info.getId();
            if (id != null && lUri != null)
                if (id.equals(lUri))
                    return true;
        }
        return false;
    }

    @Override
    public void jumpToDetailPage() {
        Bundle data = new Bundle();
        data.putString("topicId", id);
        PageManager.getSharedInstance().openPage("UnknownTopicPage", true, data);
    }

}
