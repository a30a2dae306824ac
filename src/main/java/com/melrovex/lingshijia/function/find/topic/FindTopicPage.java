/*
 * Hosts the topic list as a page. onCreate creates a FindTopicView, rebuilds the topic from the
 * "topicInfo" JSON extra placed by TopicCardClickListener, and hands it to the view. onResume and
 * onPause forward to the view's display2 and hide2, so the view's content follows the page's
 * visibility.
 */
package com.melrovex.lingshijia.function.find.topic;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * The Find topic page.
 */
public class FindTopicPage extends Page {
    private FindTopicView topicView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.topicView = new FindTopicView(this);
        this.setContentView(this.topicView);

        Intent intent = this.getIntent();
        Bundle params = intent.getExtras();

        // check the topic params.
        if (params != null) {
            String topicJSON = params.getString("topicInfo");

            if (topicJSON != null) {
                FindTopicInfo topicInfo = FindTopicInfo.createFromJsonString(topicJSON);
                this.topicView.setInfo(topicInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.topicView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.topicView.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> hashMap) {
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
