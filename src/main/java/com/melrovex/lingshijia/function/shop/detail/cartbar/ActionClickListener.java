/*
 * Handles taps on the cart bar's action label. It reads the label text that ShopCartBar.refresh
 * wrote, and acts only when that text is the ready label "选好了". In that case it logs a click
 * statistic carrying the shop name and opens the order page for the bar's shop.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ActionClickListener implements View.OnClickListener {

    final ShopCartBar bar;

    ActionClickListener(ShopCartBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View theView) {
// ---------------------------------------
// 只有“选好了”时才去结算
// ---------------------------------------
        if (bar.actionText.getText().toString().equals("选好了")) {
// ---------------------------------------
// 点击去结算的埋点
// ---------------------------------------
            HashMap<String, String> params = new HashMap<>();
            params.put("shop_name", bar.shopName);

            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_buy_click", params, false);

            // The order page receives type 2 and the bar's current shopId under "params". Any
            // other label text, such as the price-gap or empty-cart text, leaves the tap without
            // effect.
            Bundle parameters = new Bundle();
            parameters.putInt("type", 2);
            parameters.putString("params", bar.shopId);
            PageManager.getSharedInstance().openPage("CreateOrderPageNew", true, parameters);
        }
    }
}
