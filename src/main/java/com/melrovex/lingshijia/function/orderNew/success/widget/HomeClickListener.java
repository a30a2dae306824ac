/*
 * Returns to the start screen when the home button is tapped, by asking the shared PageManager to
 * trim its page stack.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class HomeClickListener implements View.OnClickListener
{
    final OrderSummaryView summaryView;

    HomeClickListener(OrderSummaryView summaryView)
    {
        this.summaryView = summaryView;
    }

    @Override
    public void onClick(View view)
    {
        PageManager.getSharedInstance().trimStack();
    }
}
