/*
 * Pull handler for OrderListPage. A header pull reloads from page 0 and a footer pull requests the
 * next page; both set owner.page before createHeaderView builds the request.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.view.View;

import com.melrovex.support.widget.refresh.PullToRefreshLayout;

class OrderRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final OrderListPage owner;

	OrderRefreshListener(OrderListPage listPage) {
		owner = listPage;
	}

	@Override
	public void onHeaderRefresh(View view) {
		// 刷新重置当前page为0
		owner.page = 0;
		if ((owner.page) >= owner.pageCount) {//page超出限制
			owner.resetHeader();
		} else {
			owner.createHeaderView();
		}

	}

	@Override
	public void onFooterRefresh(View view) {
		// 底部自增加载page
		owner.page++;
		// Past the last page, page is restored and the footer is reset without a request; for
		// example, with pageCount 2, page 1 becomes 2 and then 1 again.
		if (owner.page >= owner.pageCount) {//page超出限制
			owner.page--;// page重新恢复为原值
			owner.resetFooter();
		} else {
			owner.createHeaderView();
		}
	}
}
