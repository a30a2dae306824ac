/*
 * Pull-to-refresh handler for JinkouView. A header pull reloads from page 0, and a footer pull
 * asks for the next page only while it is below pageCount.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final JinkouView jinkouView;

    RefreshListener(JinkouView jinkouView) {
        this.jinkouView = jinkouView;
    }

    @Override
    public void onHeaderRefresh(View refreshLayout) {
        jinkouView.page = 0;
        jinkouView.pageCount = 1;
        jinkouView.loadProducts();
    }

    @Override
    public void onFooterRefresh(View refreshLayout) {
        // Example: with pageCount 3 and page 2 the increment gives 3, which is out of range, so
        // page goes back to 2, the footer is reset and a toast is shown without any request.
        jinkouView.page++;
        if (jinkouView.page >= jinkouView.pageCount) {
            jinkouView.page--;
            jinkouView.refreshLayout.resetHeaderAndFooter();
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "\u5df2\u7ecf\u62c9\u5230\u5e95\u4e86\uff5e", Toast.LENGTH_SHORT).show();
            return;
        }
        jinkouView.loadProducts();
    }
}
