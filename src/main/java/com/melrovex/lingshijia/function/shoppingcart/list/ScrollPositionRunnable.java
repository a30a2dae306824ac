/*
 * Deferred task that reports the list's first completely visible item position to the list's
 * scroll listener, if one is set.
 */
package com.melrovex.lingshijia.function.shoppingcart.list;

class ScrollPositionRunnable implements Runnable {
    final CartRecyclerView.ScrollListener scrollListener;

    ScrollPositionRunnable(CartRecyclerView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        if (scrollListener.outer.listener != null)
        {
            if (scrollListener.outer.layoutManager != null)
            {
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no item is fully visible, and that value is passed on unchanged.
                scrollListener.outer.listener.onPositionChanged(scrollListener.outer.layoutManager.findFirstCompletelyVisibleItemPosition());
            }
        }
    }
}
