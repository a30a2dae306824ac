/*
 * A paged, pull-to-refresh list of orders for one order state, chosen by the Integer passed to
 * setInfo. The states are 0 for all orders and 1 to 3 for the holder's unpaid, to-ship and
 * to-receive lists. Display and pull-down both fetch page 0, which replaces the holder's list for
 * that state and hands that list to the adapter. Pull-up fetches the next page, appends it to the
 * holder list and only notifies the adapter. pageIndex moves forward before a request and back
 * again if the reply fails, and pageCount comes from the reply to the first page.
 */
package com.melrovex.lingshijia.function.order.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.function.order.my.data.OrderDataHolder;
import com.melrovex.lingshijia.function.request.MyOrderListRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.user.UserManager;

public class MyOrderListView extends PullToRefreshLayout implements PullToRefreshLayout.OnRefreshListener, NetworkCallback {
	private MyOrderListAdapter orderListAdapter = null;
	/**
	 * Stays at -1 until setInfo runs; a request made before that sends status -1, and its reply
	 * matches no case in the holder switch.
	 */
	private int orderStatus = -1;
	private int pageIndex = 0;
	/**
	 * Total pages as reported with the first page; it is zero until then, so load-more stops at
	 * once before any first reply.
	 */
	private int pageCount = 0;
	private TextView emptyView = null;
	private LifecycleListView listView = null;

	public MyOrderListView(Context context) {
		super(context);
		// The empty view is added before the list, so in the vertical layout it sits above it;
		// only one of the two is visible at a time.
		initEmptyView();
		initListView();
	}

	private void initListView() {
		setOrientation(LinearLayout.VERTICAL);
		this.setOnRefreshListener(this);

		listView = new LifecycleListView(getContext());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(layoutParams);

		ColorDrawable selector = new ColorDrawable(Color.TRANSPARENT);
		listView.setSelector(selector);
		listView.setVerticalScrollBarEnabled(false);

		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(null);
		// With no divider drawable, the height still spaces rows 19 scaled units apart; the
		// 19-unit header and footer views give the same gap above the first row and below the
		// last.
		listView.setDividerHeight(ScreenUtils.scaleToScreen(19));
		addView(listView);

		View headerView = new View(getContext());
		AbsListView.LayoutParams headerViewLayoutParams = new AbsListView.LayoutParams(
				AppConstants.SCREEN_WIDTH, ScreenUtils.scaleToScreen(19));
		headerView.setLayoutParams(headerViewLayoutParams);
		listView.addHeaderView(headerView);

		View tailView = new View(getContext());
		AbsListView.LayoutParams tailViewLayoutParams = new AbsListView.LayoutParams(
				AppConstants.SCREEN_WIDTH, ScreenUtils.scaleToScreen(19));
		tailView.setLayoutParams(tailViewLayoutParams);
		listView.addFooterView(tailView);

		orderListAdapter = new MyOrderListAdapter(getContext());
		listView.setAdapter(orderListAdapter);

		onFinishInflate();
	}

	private void initEmptyView() {
		emptyView = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(300);
		emptyView.setLayoutParams(layoutParams);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtils.scaleToScreen(30));
		emptyView.setTextColor(Color.parseColor("#999999"));
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setText("您还没有相关的订单");
		emptyView.setBackgroundDrawable(null);
		emptyView.setVisibility(GONE);

		addView(emptyView);
	}

	@Override
	public boolean interceptDisplay() {

		pageIndex = 0;
		getDataRequest();
		return true;
	}

	@Override
	public void setInfo(Object obj) {

		super.setInfo(obj);
		// Because of unboxing, obj must be a non-null Integer: null throws NullPointerException
		// and any other type throws ClassCastException.
		orderStatus = (Integer) obj;
	}

	public void onLoadMore(View refreshView) {

		getNextPageRequest();
	}

	@Override
	public void onRefresh(View refreshView) {

		getFirstPageRequest();
	}

	/**
	 * 刷新获取第一页的数据列表
	 */
	public void getFirstPageRequest() {

		pageIndex = 0;
		getDataRequest();
	}

	/**
	 * 上拉加载获取数据
	 */
	public void getNextPageRequest() {

		// pageIndex is zero-based, so with pageCount 3 the last page is 2; at pageIndex 2, 2 + 1
		// >= 3 holds and no request is sent.
		if (pageIndex + 1 >= pageCount) {

			Toast.makeText(getContext(), "已经到底喽~", Toast.LENGTH_SHORT).show();
			// The refresh state is reset here because no reply will arrive to reset it.
			resetHeader();
		} else {

			// Incremented before the request so the reply handler sees a later page and appends
			// it.
			pageIndex++;
			getDataRequest();
		}
	}

	/**
	 * 获取第pageIndex页的数据
	 */
	public void getDataRequest() {

		MyOrderListRequest request = new MyOrderListRequest(this);
		// Status 0 sends no status parameter, which is how the all-orders list is requested.
		if (orderStatus != 0) {
			request.setStatus(orderStatus);
		}
		request.setToken(UserManager.getCurrentUser().userToken);
		request.setPage(pageIndex);
		request.setSign();
		NetworkManager.getSharedInstance().addRequest(request);
	}

	@Override
	public void onRequestFinished(HttpRequestTask request) {

		// Ends the pull-to-refresh state for every reply, including failures.
		this.resetHeader();

		if (request.isNetworkException()) {
			// Undoes the increment from getNextPageRequest so the next pull-up asks for the same
			// page again; a failed first page stays at 0.
			if (pageIndex > 0) {
				pageIndex--;
			}
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (request instanceof MyOrderListRequest) {
				MyOrderListRequest getProductListRequest = (MyOrderListRequest) request;

				if ("200".equals(getProductListRequest.code)) {

					if (pageIndex == 0) {

						// pageCount is read only from first-page replies; later pages keep this
						// value.
						pageCount = getProductListRequest.pageCount;

						switch (orderStatus) {
						case 0:
							OrderDataHolder.getInstance().setAllOrders(
									getProductListRequest.mOrderArrInfo);
							orderListAdapter.setInfo2(OrderDataHolder
									.getInstance().getAllOrders());
							break;
						case 1:
							OrderDataHolder.getInstance().setUnpaidOrders(
									getProductListRequest.mOrderArrInfo);
							orderListAdapter.setInfo2(OrderDataHolder
									.getInstance().getUnpaidOrders());
							break;
						case 2:
							OrderDataHolder.getInstance().setToShipOrders(
									getProductListRequest.mOrderArrInfo);
							orderListAdapter.setInfo2(OrderDataHolder
									.getInstance().getToShipOrders());
							break;
						case 3:
							OrderDataHolder.getInstance().setToReceiveOrders(
									getProductListRequest.mOrderArrInfo);
							orderListAdapter.setInfo2(OrderDataHolder
									.getInstance().getToReceiveOrders());
							break;
						default:
							break;
						}

						// Decided from this reply: a null or empty list means there are no orders
						// for this state.
						if (getProductListRequest.mOrderArrInfo == null
								|| getProductListRequest.mOrderArrInfo.size() == 0) {
							emptyView.setVisibility(VISIBLE);
							listView.setVisibility(INVISIBLE);
						} else {
							emptyView.setVisibility(GONE);
							listView.setVisibility(VISIBLE);
						}
					} else {

						switch (orderStatus) {
						case 0:
							OrderDataHolder.getInstance().addAllOrders(
									getProductListRequest.mOrderArrInfo);
							break;
						case 1:
							OrderDataHolder.getInstance().addUnpaidOrders(
									getProductListRequest.mOrderArrInfo);
							break;
						case 2:
							OrderDataHolder.getInstance().addToShipOrders(
									getProductListRequest.mOrderArrInfo);
							break;
						case 3:
							OrderDataHolder.getInstance().addToReceiveOrders(
									getProductListRequest.mOrderArrInfo);
							break;
						default:
							break;
						}
						
						// No list is passed here; the adapter still holds the list object it was
						// given for the first page, so it is only notified.
						orderListAdapter.notifyDataSetChanged();
					}
				} else {
					if (pageIndex > 0) {
						pageIndex--;
					}
					Toast.makeText(getContext(), getProductListRequest.msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	public void updateListVisibility(int curTabIndex) {
		// Uses the holder's count for the given tab index, not this view's orderStatus, so the
		// caller must pass the index that matches this list.
		if (OrderDataHolder.getInstance().getTabCount(curTabIndex) == 0) {
			emptyView.setVisibility(VISIBLE);
			listView.setVisibility(INVISIBLE);
		} else {
			emptyView.setVisibility(GONE);
			listView.setVisibility(VISIBLE);
		}

		orderListAdapter.notifyDataSetChanged();
	}
}
