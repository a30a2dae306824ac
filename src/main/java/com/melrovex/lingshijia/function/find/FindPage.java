/*
 * Sets up the discovery screen as a manually created page. createPage sets its tag, an id taken
 * from its hash code and the manual flag, then builds the FindView that getManualView returns. The
 * lifecycle overrides only call the superclass, and back closes the top page.
 */
package com.melrovex.lingshijia.function.find;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.DeviceInfo;

import java.util.HashMap;

/**
 * 发现页面
 */
public class FindPage extends Page {
    private FindView contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public View getManualView() {
        // Null until createManualView runs; createPage calls it before returning the page.
        return contentView;
    }

    @Override
    public void createManualView() {
        contentView = new FindView(
                DeviceInfo.peekInstance().getContext());
    }

    public static Page createPage(HashMap<String, Object> params) {
        FindPage page = new FindPage();
        page.setPageTag("FindPage");
        page.setPageId(page.hashCode());
        page.setCreateManual(true);
        page.createManualView();
        return page;
    }
}
