/*
 * Posted from ShopListView's scroll listener. When it runs, it reports the first completely
 * visible item position to the list's position listener, and it does nothing if the listener or
 * the layout manager is null.
 */
package com.melrovex.lingshijia.function.shop.list.view;

class ScrollPositionRunnable implements Runnable
{
    final ShopListView.ScrollListener scrollListener;
    
    ScrollPositionRunnable(ShopListView.ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }
    
    @Override
    public void run()
    {
        if(scrollListener.outer.positionListener != null && scrollListener.outer.layoutManager != null)
        {
            scrollListener.outer.positionListener.onPositionChanged(scrollListener.outer.layoutManager.findFirstCompletelyVisibleItemPosition());
        }
    }
    
}
