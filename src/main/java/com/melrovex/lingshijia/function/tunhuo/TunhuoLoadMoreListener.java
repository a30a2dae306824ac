/*
 * Maps pull gestures on TunhuoView to product requests, editing its page and pageCount before
 * calling requestProducts.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

class TunhuoLoadMoreListener implements PullToRefreshLayout.OnRefreshListener {
    final TunhuoView view;

    TunhuoLoadMoreListener(TunhuoView _view) {
        view = _view;
    }

    @Override
    public void onHeaderRefresh(View refreshView) {
        // A header pull restarts at page 0 with pageCount 1 until the page-0 response sets the
        // real count.
        view.page = 0;
        view.pageCount = 1;
        view.requestProducts();
    }

    @Override
    public void onFooterRefresh(View refreshView) {
        // Load-more stops at the last page. With pageCount 3 and page 2, page becomes 3, is put
        // back to 2, and the refresh layout is reset and a toast shown without sending a request.
        view.page++;
        if (view.page >= view.pageCount) {
            view.page--;
            view.refreshLayout.resetAll();
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", Toast.LENGTH_SHORT).show();
            return;
        }

        view.requestProducts();
    }
}
