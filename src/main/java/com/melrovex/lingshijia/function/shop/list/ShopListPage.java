package com.melrovex.lingshijia.function.shop.list;

import android.view.View;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.support.device.DeviceInfo;

import java.util.HashMap;

/**
 * 校园超市: the home screen's first tab, a factory page whose view is ShopListView.
 */
public class ShopListPage extends Page {

    private ShopListView contentView = null;

    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {
    }

    @Override
    public View getManualView() {
        return contentView;
    }

    @Override
    public void createManualView() {
        contentView = new ShopListView(DeviceInfo.peekInstance().getContext());
    }

    public static Page createPage(HashMap<String, Object> pageParams) {
        Page newPage = new ShopListPage();

        newPage.setPageTag("ShopListPage");
        newPage.setPageId(newPage.hashCode());
        newPage.setCreateManual(true);
        newPage.createManualView();

        return newPage;
    }
}
