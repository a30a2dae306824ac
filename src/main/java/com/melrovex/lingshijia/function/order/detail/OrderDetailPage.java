/*
 * A page that shows one order's details in an OrderDetailPage2 view. The order id is read from the
 * launching intent, and the page's resume, pause and destroy events are passed on to that view.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class OrderDetailPage extends Page {

    private OrderDetailPage2 detailView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        detailView = new OrderDetailPage2(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras; the id is looked up under the key "OrderId".
        detailView.setOrderId(bundle.getString("OrderId"));
        setContentView(detailView);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The view is torn down after the page's own teardown has run.
        detailView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls display2 and each pause calls hide2, so the view follows the page's
        // visibility.
        detailView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        detailView.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> map)
    {
        // do nothing
    }

    @Override
    public void onBackPressed()
    {
        // Back does not call super; the page closes through PageManager, which finishes the top
        // page.
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
