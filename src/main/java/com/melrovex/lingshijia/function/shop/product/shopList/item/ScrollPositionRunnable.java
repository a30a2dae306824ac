/*
 * Reports the list's first fully visible item position to the owning ShopListView's
 * ScrollPositionListener; ShopListView posts one instance per scroll event, so the lookup runs
 * later from the view's message queue.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

class ScrollPositionRunnable implements Runnable {

    final ShopListView.ScrollStateListener scrollListener;

    ScrollPositionRunnable(ShopListView.ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 检测当前第一个完整显示项
     */
    @Override
    public void run() {
        // Both fields are checked when the runnable runs, because no listener may have been set
        // and the layout manager can be null.
        if(scrollListener.owner.scrollListener != null && scrollListener.owner.layoutManager != null) {
            scrollListener.owner.scrollListener.onFirstVisibleChanged(scrollListener.owner.layoutManager.findFirstCompletelyVisibleItemPosition());
        }
    }
}
