/*
 * Pull-to-refresh page for one order tab. It holds an OrderRecyclerView with a DividerView header
 * and an OrderListAdapter. It loads orders page by page with MyOrderRequest and stores each result
 * in OrderManager before the adapter reloads. page and pageCount are shared with
 * OrderRefreshListener, which resets or advances page before calling createHeaderView, and with
 * onRequestFinished, which steps page back after a failure. The waiting state is shown by
 * dispatching parameters to MyOrderPageNew.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.request.MyOrderRequest;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单 单个列表页面
 */
public class OrderListPage extends PullToRefreshLayout implements NetworkCallback {
	private OrderRecyclerView recyclerView = null;
	private OrderListAdapter adapter = null;
	/**
	 * Tab index 0 to 3 taken from setInfo; when it is 0, the request carries no status filter.
	 */
	private int status = 0;
	/**
	 * Index of the most recently requested page; it is package-private so that
	 * OrderRefreshListener can change it.
	 */
	int page = 0;
	/**
	 * Page total, taken only from the reply for page 0; it starts at 1 so that the first request
	 * is allowed.
	 */
	int pageCount = 1;

	public OrderListPage(Context context) {
		super(context);

		this.createFooterView();

		// This must run in the constructor, because setInfo and initialize both use the adapter it
		// creates.
		this.findListView();
	}

	@Override
	public void setInfo(Object objectIn) {
		if (objectIn != null) {
			super.setInfo(objectIn);
			// The value must be an Integer; the same index also sets the adapter's tab.
			status = (Integer) objectIn;
			adapter.setInfo2(status);
		}
	}

	public void initialize() {
		// Reloads the adapter from OrderManager without sending a network request.
		adapter.reloadOrders();
	}

	/**
	 * 显示列表的回调
	 */
	@Override
	public boolean interceptDisplay() {
		// 默认当前第0页
		page = 0;
		// Resets to the first page, requests it and turns on the waiting view.
		this.createHeaderView();
		this.showWaiting(true);
		return true;
	}

	/**
	 * 显示等待状态
	 *
	 * @param flagIn true显示界面加载效果,false不显示
	 */
	public void showWaiting(boolean flagIn) {
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("displayWaitingView", flagIn);
		// Sends this page's tab index along with the waiting flag.
		paramsMap.put("index", this.status);
		PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", paramsMap);
	}

	/**
	 * 加载订单
	 */
	public void createHeaderView() {
		// When page has reached pageCount, page is stepped back and no request is sent; for
		// example, with pageCount 3, page 3 becomes 2.
		if (page >= pageCount) {//page超出限制
			page--;//page值重新恢复为原值
		} else {
			MyOrderRequest myOrderRequest = new MyOrderRequest(this);
			myOrderRequest.setToken(UserManager.getCurrentUser().userToken);
			myOrderRequest.setPage(page);
			if (status != 0) {
				myOrderRequest.setStatus(status);
			}
			myOrderRequest.setSign();
			NetworkManager.getInstance().addRequest(myOrderRequest);
		}
	}

	@Override
	public void onRequestFinished(HttpRequestTask taskIn) {
		// The waiting view and both refresh indicators are cleared on every result, whether it
		// succeeds or fails.
		this.showWaiting(false);

		resetHeader();
		resetFooter();

		if (taskIn.isNetworkException()) {
			Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
			// A network failure steps page back so the next footer pull requests the same page
			// again; page 0 is left at 0.
			if (page > 0)
				page--;
		} else if (taskIn instanceof MyOrderRequest) {
			MyOrderRequest response = (MyOrderRequest) taskIn;
			if (response.code == 200 && response.data != null) {
				//数据可能一直在刷新,page自增,判断page值是否相等
				if (response.data.page == page) {//如果page一致,则加载
					// A reply for a page other than the current one is ignored, and only replies
					// for page 0 update pageCount.
					if (response.data.page == 0) {
						pageCount = response.data.pageCount;
					}
					// A fresh page 0 first clears this tab's stored list, so a refresh replaces
					// the list and later pages append to it.
					if (page == 0) {
						switch (status) {
							case 0:
								OrderManager.getInstance().clearAll();
								break;
							case 1:
								OrderManager.getInstance().clearPendingOrders();
								break;
							case 2:
								OrderManager.getInstance().clearShippedOrders();
								break;
							case 3:
								OrderManager.getInstance().clearCompletedOrders();
								break;
						}
					}
					ArrayList<OrderInfo> responseFilters = response.data.createOrderList();

					switch (status) {
						case 0:
							OrderManager.getInstance().addAllOrders(responseFilters);
							break;
						case 1:
							OrderManager.getInstance().addPendingOrders(responseFilters);
							break;
						case 2:
							OrderManager.getInstance().addShippedOrders(responseFilters);
							break;
						case 3:
							OrderManager.getInstance().addCompletedOrders(responseFilters);
							break;
					}
					adapter.reloadOrders();
				}
			} else if (page > 0) {
				page--;
			}
		}
	}

	// 订单Refresh
	private void createFooterView() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, AppConstants.NONE_ID));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setVerticalFadingEdgeEnabled(false);

		// Pulls go to OrderRefreshListener, which updates page before loading.
		setOnRefreshListener(new OrderRefreshListener(this));
	}

	private void findListView() {
		recyclerView = new OrderRecyclerView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, AppConstants.NONE_ID);
		recyclerView.setLayoutParams(params);

		this.addView(recyclerView);

		rebuildViews();

		adapter = new OrderListAdapter(this.getContext());
		recyclerView.setAdapter(adapter);

		// This package's DividerView is placed above the first order as a header.
		DividerView v = new DividerView(getContext());
		recyclerView.addHeader(v);
	}
}
