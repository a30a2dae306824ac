/*
 * Hosts the promotion view as a page and forwards the page lifecycle to it: onResume calls
 * display2, onPause calls hide2, and onDestroy calls destroy2. When the page is started with a
 * fromNotification extra, the sortType and sortOrder extras are applied in onCreate, before
 * onResume runs. Back presses close the topmost page through the shared PageManager, and incoming
 * page params are ignored.
 */
package com.melrovex.lingshijia.function.tehui;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class TehuiPage extends Page {
    private TehuiView contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new TehuiView(this);
        setContentView(contentView);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("fromNotification")) {
            // Bundle.getInt returns 0 for a missing key, so a notification without these extras
            // passes 0 for both.
            int sortType = extras.getInt("sortType");
            int sortOrder = extras.getInt("sortOrder");
            contentView.applySort(sortType, sortOrder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        contentView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
    }
}
