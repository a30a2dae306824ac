/*
 * Handles a tap on the Alipay row. It sends an alipay=true flag to the page registered as
 * PayOrderPageNew through PageManager, then marks the adapter's Alipay row selected and its WeChat
 * row unselected.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

class AliPayClickListener implements View.OnClickListener {
    final PayListAdapter adapter;

    AliPayClickListener(PayListAdapter adapter){
        this.adapter=adapter;
    }



    @Override
    public void onClick(View v) {
        // A new map holding only this one key is built on each tap.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("alipay", true);
        // dispatch to PayOrderPageNew
        PageManager.getSharedInstance().dispatchParams("PayOrderPageNew", map);
        // select alipay
        adapter.alipayRow.setSelected(true);
        adapter.weixinRow.setSelected(false);

    }
}
