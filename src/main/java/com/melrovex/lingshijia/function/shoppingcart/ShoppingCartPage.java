package com.melrovex.lingshijia.function.shoppingcart;

import android.view.View;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.support.device.DeviceInfo;

import java.util.HashMap;

/**
 * 购物车: the home screen's cart tab, a factory page whose view is CartView.
 */
public class ShoppingCartPage extends Page {

    private CartView contentView = null;

    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {
    }

    @Override
    public View getManualView() {
        return contentView;
    }

    @Override
    public void createManualView() {
        contentView = new CartView(DeviceInfo.peekInstance().getContext());
    }

    public static Page createPage(HashMap<String, Object> pageParams) {
        Page newPage = new ShoppingCartPage();

        newPage.setPageTag("ShoppingCartPage");
        newPage.setPageId(newPage.hashCode());
        newPage.setCreateManual(true);
        newPage.createManualView();

        return newPage;
    }
}
