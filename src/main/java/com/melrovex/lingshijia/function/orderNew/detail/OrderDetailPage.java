/*
 * Hosts an OrderDetailView as its content and hands it the order id from the launching intent.
 * Lifecycle events are forwarded to the view: resume to display2, pause to hide2 and destroy to
 * destroy2. Other pages can steer the view through onReceivePageParams.
 */
package com.melrovex.lingshijia.function.orderNew.detail;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class OrderDetailPage extends Page {
    private OrderDetailView detailView  = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailView = new OrderDetailView(this);

        Bundle bundle   = getIntent().getExtras();
        // setInfo only stores the id; no request is sent at this point.
        detailView.setInfo(bundle.getString("OrderId"));
        setContentView(detailView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        detailView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        detailView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> param) {
        if(param!=null){
            // The keys are checked in this order and only the first match runs. A
            // displaySelectView message must also carry an Integer under operation.
            if(param.containsKey("displaySelectView")){
                int operation   = (Integer) param.get("operation");
                detailView.showOperationPanel(operation);
            }else if(param.containsKey("displayCuidanView")){
                detailView.showReminder();
            }else if(param.containsKey("refresh")){
                // A refresh message re-sends the detail request and shows the loading dialog.
                detailView.interceptDisplay();
            }
        }
    }
}
