/*
 * Handles a tap on the WeChat row. It sends weixinpay=true to the page registered as
 * PayOrderPageNew through PageManager, then unselects the adapter's Alipay row and selects its
 * WeChat row, the mirror of AliPayClickListener.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

class WeixinPayClickListener implements View.OnClickListener {
    final PayListAdapter adapter;

     WeixinPayClickListener(PayListAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("weixinpay", true);
        // dispatch to PayOrderPageNew
        PageManager.getSharedInstance().dispatchParams("PayOrderPageNew", map);
        // select weixin
        adapter.alipayRow.setSelected(false);
        // Both rows are set on every tap, so exactly one radio image ends up selected.
        adapter.weixinRow.setSelected(true);

    }
}
