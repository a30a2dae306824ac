/*
 * Page hosting AddressListPanel that forwards its lifecycle to the panel. The "PageFrom" extra
 * sets the panel's mode at creation. onResume displays the panel and refetches when
 * isReceivedBroadcastMessage(8) is true. onPause hides the panel and onDestroy tears it down. Back
 * navigation goes through the page manager.
 */
package com.melrovex.lingshijia.function.address.list;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MyAddressPage extends Page {
    private AddressListPanel panel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        panel = new AddressListPanel(this);
        // The page must be started with extras: getExtras() returns null otherwise, and the next
        // line would throw.
        Bundle bundle = this.getIntent().getExtras();
        // If the key is absent, the mode is 0, so rows show a check mark for the selected address.
        int pageFrom = bundle.getInt("PageFrom", 0);
        panel.setPageFrom(pageFrom);

        setContentView(panel);
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        panel.display2();
        if (isReceivedBroadcastMessage(8)) {
            panel.requestAddresses();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        panel.hide2();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key closes the page the same way the title bar's back button does.
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
