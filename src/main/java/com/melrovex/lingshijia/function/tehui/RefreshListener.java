/*
 * Drives paging from the owner's pull-to-refresh layout. Pulling the header restarts at page 0,
 * and pulling the footer advances one page. Both paths call loadProducts, and the response handler
 * then resets the layout's indicators.
 */
package com.melrovex.lingshijia.function.tehui;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final TehuiView owner;

    RefreshListener(TehuiView tehuiView) {
        this.owner = tehuiView;
    }

    @Override
    public void onHeaderRefresh(View view) {
        owner.page = 0;
        // A pageCount of 1 blocks footer pulls until the page-0 response replaces it with the real
        // count.
        owner.pageCount = 1;
        owner.loadProducts();
    }

    @Override
    public void onFooterRefresh(View view) {
        // The page is advanced first and rolled back if it passes the end. Pages are zero-based,
        // so with pageCount 3 pages 0 to 2 load; the step to 3 is undone, and the indicator is
        // reset and a toast shown instead of a request.
        this.owner.page++;
        if (this.owner.page >= this.owner.pageCount) {
            this.owner.page--;
            this.owner.refreshLayout.resetAll();
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", Toast.LENGTH_SHORT).show();
        } else {
            this.owner.loadProducts();
        }
    }
}
