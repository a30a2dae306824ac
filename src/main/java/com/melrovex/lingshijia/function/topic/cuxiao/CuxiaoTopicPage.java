/*
 * Page that shows one Cuxiao topic: it creates a CuxiaoTopicView as its content, passes it the
 * topicId string from the launching intent's extras, and forwards resume, pause and destroy to the
 * view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.topic.cuxiao;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CuxiaoTopicPage extends Page {
    private CuxiaoTopicView topicView = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicView = new CuxiaoTopicView(this);
        setContentView(topicView);
        Bundle bundle = getIntent().getExtras();
        // Without extras or a topicId the view keeps a null id, and the request it sends on
        // display carries that null.
        if (bundle != null) {
            String topicId = bundle.getString("topicId");
            if (topicId != null) {
                topicView.setInfo(topicId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topicView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        topicView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        topicView.hide2();
    }

    @Override
    public void onBackPressed() {
        // Back goes through PageManager, the same path as the title bar's back button.
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> paramsMap) {
    }
}
