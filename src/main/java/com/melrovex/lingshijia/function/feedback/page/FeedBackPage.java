/*
 * Hosts the feedback view as the page's content and passes the page lifecycle on to it: resume
 * displays it, pause hides it, destroy tears it down, and back closes the top page.
 */
package com.melrovex.lingshijia.function.feedback.page;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 意见反馈页面
 */
public class FeedBackPage extends Page {
    private FeedbackView feedbackView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created here, so the resume, pause and destroy calls below depend on
        // onCreate having run first.
        feedbackView = new FeedbackView(this);
        setContentView(feedbackView);
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedbackView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        feedbackView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        feedbackView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
