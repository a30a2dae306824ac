/*
 * Page that hosts a TuWenTopicListView as its content and forwards resume, pause and destroy to
 * the view's display2, hide2 and destroy2; back goes through PageManager, and page parameters are
 * ignored.
 */
package com.melrovex.lingshijia.function.topic.tuwen;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class TuWenTopicListPage extends Page {
    private TuWenTopicListView topicView = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicView = new TuWenTopicListView(this);
        setContentView(topicView);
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
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> paramsMap) {
    }
}
