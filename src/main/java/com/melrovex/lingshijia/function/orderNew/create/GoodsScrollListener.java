/*
 * Scroll callback that OrderCreateView registers on the goods list; it receives the index of the
 * first visible item and takes no action on it.
 */
package com.melrovex.lingshijia.function.orderNew.create;

import com.melrovex.lingshijia.function.orderNew.create.summary.OrderListView;

class GoodsScrollListener implements OrderListView.ScrollListener {

    final OrderCreateView page;
    GoodsScrollListener(OrderCreateView page) {
        this.page = page;
    }

    @Override
    public void onFirstVisibleChanged(int visibleItem) {
    }

}
