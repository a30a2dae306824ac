/*
 * Builds a share payload from the topic view's current state and opens the share panel when the
 * title bar's right button is tapped. The image is the topic picture resized through
 * ImageUrlBuilder, the title is the loaded topic title, and the target link is a fixed web prefix
 * followed by the topic id.
 */
package com.melrovex.lingshijia.function.topic.cuxiao;

import android.app.Activity;
import android.view.View;

import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.lingshijia.share.SharePanel;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.ui.titlebar.TitleBar;

class CuxiaoShareClickListener implements TitleBar.TitleBarRightListener {
    final CuxiaoTopicView topicView;

    CuxiaoShareClickListener(CuxiaoTopicView topicView_) {
        topicView = topicView_;
    }

    @Override
    public void onRightClick(View view) {
        // picUrl and title are filled only after CuxiaoTopicView gets a successful response, so a
        // tap before that shares null fields.
        ShareInfo shareInfo = new ShareInfo();
        ImageUrlBuilder builder2 = new ImageUrlBuilder();
        builder2.setSourceUrl(topicView.picUrl);
        builder2.setSize(720, 240, 0);
        builder2.buildFinalUrl();
        shareInfo.imageUrl = builder2.finalUrl;
        shareInfo.title = topicView.title;
        shareInfo.summary = "我在零食家有发现，绝对超值，速来围观~";
        shareInfo.targetUrl = "http://m.snackshop.example/cuxiao/" + topicView.topicId;
        SharePanel.show2(topicView, (Activity) topicView.getContext(), shareInfo);
    }
}
