/*
 * Holds a topic's picture URL and id. isSameTopic compares ids without failing on null, and
 * jumpToDetailPage passes UnknownTopicPage, true and a Bundle with the id under topicId to
 * c.b().a.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.widget.info.UnknownInfo;
import com.melrovex.lingshijia.page.c;

public class UnknownInfoImpl extends UnknownInfo {

    public String picUrl = null;
    public String id = null;

    public UnknownInfoImpl() {

    }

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
        // False for a null argument or a null id on either side, so two id-less topics never
        // match.
        boolean result = false;
        if (info != null) {
            String thatId = info.getId();
            String thisId = this.id;
            if (thisId != null && thatId != null && thisId.equals(thatId)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void jumpToDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", id);
        c.b().a("UnknownTopicPage", true, bundle);

    }
}
