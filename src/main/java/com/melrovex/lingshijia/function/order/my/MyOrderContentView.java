/*
 * Hosts the my-orders screen: a title bar, a tab bar of order states and a pager of order lists,
 * stacked by top margins. It is also the network callback for every request the screen sends: the
 * status-count request issued on display, plus the pay-info, cancel and confirm-receipt requests
 * started from MyOrderPage and the dialog listeners. Replies update the tab badges or the shared
 * OrderDataHolder lists, or open the pay page. selectedTab, which TabSelectListener sets, decides
 * which tab refreshCurrentTab reloads. Every reply hides the loading dialog that was shown before
 * its request.
 */
package com.melrovex.lingshijia.function.order.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.order.my.data.OrderDataHolder;
import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.order.my.widget.OrderTabBar;
import com.melrovex.lingshijia.function.request.MyOrderStatusRequest;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.lingshijia.function.request.PayInfoRequest;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class MyOrderContentView extends LifecycleRelativeLayout implements NetworkCallback {
	private TitleBar titleBar = null;
	/**
	 * Package-visible so the dialog listeners can show it in this view after they queue their
	 * requests.
	 */
	LoadingDialog loadingDialog = null;
	private OrderTabBar tabBar = null;
	private LifecycleViewPager orderPager = null;
	/**
	 * Package-visible, like selectedTab, so TabSelectListener can record the chosen tab and
	 * refresh it; selectedTab starts at 0 to match the pager's first item.
	 */
	OrderTabAdapter pagerAdapter = null;
	int selectedTab = 0;

	public MyOrderContentView(Context context) {
		super(context);

		initLayout();
		initLoadingDialog();
		initTitleBar();
		// initTabBar must run before initPager, because initPager binds the pager to tabBar and
		// would hit a null tab bar otherwise.
		initTabBar();
		initPager();
	}

	@Override
	public void destroy2() {
		super.destroy2();

		// OrderDataHolder is a shared singleton, so its lists are cleared when this screen is
		// destroyed instead of being left for the next user of the holder.
		OrderDataHolder.getInstance().clearAll();
	}

	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(getContext());
	}

	private void initLayout() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		setBackgroundColor(Color.parseColor("#f5f5f5"));
	}

	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setTitle("我的订单");
		addView(titleBar);
	}

	private void initTabBar() {
		tabBar = new OrderTabBar(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
		// The tab bar starts at 88 and is 84 high, so the pager below it starts at 88 + 84 = 172.
		layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
		tabBar.setLayoutParams(layoutParams);
		tabBar.setTabItemOnClickedListener(new TabSelectListener(this));
		addView(tabBar);
	}

	private void initPager() {
		orderPager = new LifecycleViewPager(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(172);
		orderPager.setLayoutParams(layoutParams);
		orderPager.setBackgroundColor(Color.parseColor("#f5f5f5"));
		addView(orderPager);

		pagerAdapter = new OrderTabAdapter(getContext());
		orderPager.setAdapter(pagerAdapter);
		orderPager.setCurrentItem(0);
		// Binding at index 0 keeps the tab bar on the same tab as setCurrentItem(0).
		tabBar.bindPager(orderPager, 0);
	}

	@Override
	public boolean interceptDisplay() {
		// Asks for the order count of each status every time the view is displayed; the reply sets
		// the tab badges.
		MyOrderStatusRequest getMyOrderStatus = new MyOrderStatusRequest(this);
		getMyOrderStatus.setToken(UserManager.getCurrentUser().userToken);
		getMyOrderStatus.setSign();
		NetworkManager.getSharedInstance().addRequest(getMyOrderStatus);

		loadingDialog.showIn(this);

		return true;
	}

	public void requestPayInfo(String orderId) {
		PayInfoRequest payInfoRequst = new PayInfoRequest(this);
		payInfoRequst.setOrderNum(orderId);
		payInfoRequst.setToken(UserManager.getCurrentUser().userToken);
		payInfoRequst.setSign();
		NetworkManager.getSharedInstance().addRequest(payInfoRequst);
		loadingDialog.showIn(this);
	}

	public void showConfirmReceiveDialog(String orderId) {
		ConfirmDialog confirmDlg = new ConfirmDialog(getContext(), "确定已收货？");
		confirmDlg
				.setOnSelectedListener(new ConfirmReceiveListener(this, orderId));
		confirmDlg.show(this);
	}

	public void showCancelOrderDialog(String orderId) {
		ConfirmDialog confirmDlg = new ConfirmDialog(getContext(), "确定取消订单？");
		confirmDlg.setOnSelectedListener(new CancelOrderListener(this, orderId));
		confirmDlg.show(this);
	}

	public void refreshCurrentTab() {
		pagerAdapter.refreshTab(selectedTab);
		// The badge is recomputed from the holder's count after the local lists change, without
		// another server request.
		tabBar.updateBadge(selectedTab,
				OrderDataHolder.getInstance().getTabCount(selectedTab));
	}

	@Override
	public void onRequestFinished(HttpRequestTask request) {

		// Hidden first for every reply, success or failure, because each request path shows it
		// before queuing.
		loadingDialog.hide2();

		if (request.isNetworkException()) {
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~",
					Toast.LENGTH_SHORT).show();
		} else {

			if (request instanceof ReceiveOrderRequest) {
				ReceiveOrderRequest getProductListRequest = (ReceiveOrderRequest) request;

				// Putting the constant first means a null code counts as a failure. A non-200 code
				// and a 200 code with isSuccess false both show the server's message.
				if ("200".equals(getProductListRequest.code)) {
					if (getProductListRequest.isSuccess) {

						// The order is updated in the shared holder by its number, then the
						// current tab and its badge are redrawn.
						OrderDataHolder.getInstance().onOrderReceived(
								getProductListRequest.getOrderNum());

						refreshCurrentTab();
					} else {
						Toast.makeText(getContext(), getProductListRequest.msg,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(), getProductListRequest.msg,
							Toast.LENGTH_SHORT).show();

				}
			}

			if (request instanceof OrderCancelRequest) {
				OrderCancelRequest getProductListRequest = (OrderCancelRequest) request;

				if ("200".equals(getProductListRequest.code)) {
					if (getProductListRequest.isSuccess) {

						OrderDataHolder.getInstance().onOrderPaid(
								getProductListRequest.getOrderNum());

						refreshCurrentTab();
					} else {
						Toast.makeText(getContext(), getProductListRequest.msg,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(), getProductListRequest.msg,
							Toast.LENGTH_SHORT).show();

				}
			}

			if (request instanceof PayInfoRequest) {
				PayInfoRequest getProductListRequest = (PayInfoRequest) request;

				if ("200".equals(getProductListRequest.code)) {
					Bundle b = new Bundle();
					// The pay info is passed to PayOrderPage as a JSON string under the key
					// orderInfo.
					b.putString("orderInfo",
							getProductListRequest.mPayInfo.toJson());
					PageManager.getSharedInstance().openPage("PayOrderPage",
							true, b);
				} else {
					Toast.makeText(getContext(), getProductListRequest.msg,
							Toast.LENGTH_SHORT).show();
				}
			}

			if (request instanceof MyOrderStatusRequest) {
				MyOrderStatusRequest getProductListRequest = (MyOrderStatusRequest) request;

				if ("200".equals(getProductListRequest.code)) {
					if (getProductListRequest.orderNumArr != null) {
						// Each entry's status is used directly as the tab index, so status values
						// must match tab positions; a null array leaves the badges unchanged.
						for (MyOrderStatusRequest.OrderStatusCount orderStatus : getProductListRequest.orderNumArr) {
							tabBar.updateBadge(orderStatus.status,
									orderStatus.cnt);
						}
					}
				} else {
					Toast.makeText(getContext(), getProductListRequest.msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
