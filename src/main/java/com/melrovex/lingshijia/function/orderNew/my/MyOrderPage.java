/*
 * Hosts the order list view as a page, forwarding resume, pause and destroy to the view's
 * display2, hide2 and destroy2. It also turns parameter maps sent by other code into calls on the
 * view. The view is created in onCreate, and every later callback assumes it exists.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MyOrderPage extends Page {


    private MyOrderView orderView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderView = new MyOrderView(this);
        this.setContentView(orderView);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        orderView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        orderView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        orderView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params){
        // The waiting-view key is checked on its own, so it can arrive together with one of the
        // other keys. The remaining three are exclusive: displaySelectView wins over
        // displayCuidanView, which wins over refresh.
        if ( null != params ) {

            if(params.containsKey("displayWaitingView")){
                // An Integer under index must arrive with the Boolean, since both values are
                // unboxed directly.
                boolean isShow = (Boolean)(params.get("displayWaitingView"));
                int index = (Integer)(params.get("index"));
                orderView.setWaitingView(index,isShow);
            }


            if ( params.containsKey("displaySelectView") ) {
                int operation = (Integer)(params.get("operation"));
                // The order arrives as a JSON string and is parsed here; if the parse yields null,
                // the view shows nothing.
                OrderInfo info = OrderInfo.createFromJsonString((String)params.get("OrderInfo"));
                orderView.showOperation(operation,info);

            } else if ( params.containsKey("displayCuidanView")) {
                OrderInfo info = OrderInfo.createFromJsonString((String)params.get("OrderInfo"));
                orderView.showUrge(info);
            } else if ( params.containsKey("refresh")) {
                orderView.refreshList();
            }
        }
    }



}
