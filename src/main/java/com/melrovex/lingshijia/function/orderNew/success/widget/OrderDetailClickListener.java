/*
 * Opens the detail page for the order shown in an OrderSummaryView, passing its id under the
 * OrderId key.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class OrderDetailClickListener implements View.OnClickListener
{
    final OrderSummaryView summaryView;

    OrderDetailClickListener(OrderSummaryView summaryView)
    {
        this.summaryView = summaryView;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // Reads orderInfo at click time, so setInfo must already have stored an order; otherwise
        // this line throws NullPointerException.
        bundle.putString("OrderId", summaryView.orderInfo.getOrderId());
        PageManager.getSharedInstance().openPage("OrderDetailPage", false, bundle);
    }
}
