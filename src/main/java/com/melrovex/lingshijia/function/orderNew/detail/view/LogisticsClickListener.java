/*
 * Opens the page registered as WuLiuDetailPage, passing the order's id under the key OrderId, when
 * the logistics row is tapped. Taps that come before the row has received an order do nothing.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class LogisticsClickListener implements View.OnClickListener {

    final LogisticsItemView view;

    LogisticsClickListener(LogisticsItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if ( view.orderInfo != null ) {
            Bundle pageParams = new Bundle();
            pageParams.putString("OrderId", view.orderInfo.id);
            PageManager.getSharedInstance().openPage("WuLiuDetailPage", true,
                    pageParams);
        }

    }
}
