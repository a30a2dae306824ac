/*
 * Scrolls the given detail view back to its top when run; ProductDetailView posts it 300 ms after
 * a scroll leaves the top.
 */
package com.melrovex.lingshijia.function.product.detail.view;

class ScrollToTopRunnable implements Runnable
{
    final ProductDetailView detailView;

    ScrollToTopRunnable(ProductDetailView view)
    {
        this.detailView = view;
    }

    @Override
    public void run()
    {
        detailView.scrollTo(0, 0);
    }
}
