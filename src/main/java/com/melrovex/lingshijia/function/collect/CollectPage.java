/*
 * Hosts a CollectView and maps page events onto it. On resume it reloads data when broadcast
 * message 2 or 1 was received and then displays the view; pause hides the view and destroy
 * releases it. Page parameters can switch the loading dialog on or off.
 */
package com.melrovex.lingshijia.function.collect;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CollectPage extends Page {
    private CollectView collectView = null;

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        this.collectView = new CollectView(this);
        setContentView(this.collectView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.collectView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks can pass on one resume; in that case products reload and then everything
        // reloads, each starting from page 0.
        if (isReceivedBroadcastMessage(2)) {
            this.collectView.reloadProducts();
        }
        if (isReceivedBroadcastMessage(1)) {
            this.collectView.reloadAll();
        }
        this.collectView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.collectView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceiveBroadcastMessage(int msgType) {
        super.onReceiveBroadcastMessage(msgType);
        // This reads the recorded message state rather than msgType. Message 2 wins over 1 here,
        // unlike onResume, where both reloads may run.
        if (isReceivedBroadcastMessage(2)) {
            this.collectView.reloadProducts();
        } else if (isReceivedBroadcastMessage(1)) {
            this.collectView.reloadAll();
        }
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
        // Params without the "displayWaitingView" key are ignored, as is any call made while the
        // view is still null.
        if (params != null && params.containsKey("displayWaitingView")) {
            boolean displayWaitingView = (Boolean) params.get("displayWaitingView");
            if (this.collectView != null) {
                this.collectView.showLoading(displayWaitingView);
            }
        }
    }
}
