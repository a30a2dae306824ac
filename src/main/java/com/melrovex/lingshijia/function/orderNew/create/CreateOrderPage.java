/*
 * Hosts OrderCreateView and passes the page lifecycle on to it. Creation builds the view and loads
 * the order described by the launch extras. Resume redisplays it and may refresh the address,
 * pause hides it, and destroy tears it down.
 */
package com.melrovex.lingshijia.function.orderNew.create;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CreateOrderPage extends Page {

    private OrderCreateView view = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new OrderCreateView(this);
        setContentView(view);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when "type" is missing, and loadOrder builds no order for type 0.
            int type = bundle.getInt("type");
            // "params" is optional; without it a null id is passed on, which loadOrder rejects for
            // type 3.
            String id = bundle.containsKey("params") ? bundle.getString("params") : null;
            view.loadOrder(type, id);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        view.destroy2();
    }
    @Override

    public void onResume() {
        super.onResume();
        view.display2();

        // The selected address is re-read only when this page has received broadcast message 8.
        if (isReceivedBroadcastMessage(8)) {
            view.refreshAddress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        view.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {

    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

}
