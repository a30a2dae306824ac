/*
 * Page that hosts one JinkouView and passes its lifecycle on to it: resume displays the view,
 * pause hides it and destroy releases it, and optional launch extras preset the sort.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class JinkouPage extends Page {
    private JinkouView jinkouView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before setSort runs, because setSort also updates the view's tab
        // bar.
        jinkouView = new JinkouView(this);
        setContentView(jinkouView);
        Bundle bundle = getIntent().getExtras();
        // Sort values are read only when the extras carry the fromNotification key; a missing
        // sortType or sortOrder key reads as 0 through Bundle.getInt.
        if (bundle != null && bundle.containsKey("fromNotification")) {
            int sortType = bundle.getInt("sortType");
            int sortOrder = bundle.getInt("sortOrder");
            jinkouView.setSort(sortType, sortOrder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jinkouView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        jinkouView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        jinkouView.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
    }

    @Override
    public void onBackPressed() {
        // The back key closes the page through PageManager; super.onBackPressed is not called.
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
