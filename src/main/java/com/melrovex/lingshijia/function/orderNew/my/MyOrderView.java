/*
 * Builds the my-orders screen: a title bar, a four-tab strip and a swipeable pager kept in step by
 * two listeners, plus a loading dialog and two popups for order actions. Requests arrive from
 * MyOrderPage as showOperation or showUrge. Confirming in the action popup calls
 * onOperationResult, which sends a cancel or receipt request and remembers the order in
 * selectedOrder. onRequestFinished reads that shared field to change the order's state, save it in
 * OrderManager, reload every tab and send a refresh flag to the order detail page.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.my.orderItem.OrderPagerAdapter;
import com.melrovex.lingshijia.function.orderNew.my.orderItem.OrderTabStrip;
import com.melrovex.lingshijia.function.orderNew.widget.ActionPopup;
import com.melrovex.lingshijia.function.orderNew.widget.OrderActionSheet;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderView extends LifecycleRelativeLayout implements NetworkCallback {

    private TitleBar titleBar = null;
    private LoadingDialog loadingView = null;
    OrderTabStrip tabBar = null;
    LifecycleViewPager pager = null;
    private OrderPagerAdapter pagerAdapter = null;
    private ActionPopup operationView = null;
    private OrderActionSheet urgeView = null;
    /**
     * Set just before a cancel or receipt request is queued, and changed in place when that
     * request succeeds.
     */
    private OrderInfo selectedOrder = null;


    public MyOrderView(Context context) {
        super(context);
        // tabBar is built before the pager because the pager's change listener and setWaitingView
        // both read it.
        this.initLayout();
        this.initTitleBar();
        this.initTabBar();
        this.initPager();
        this.initLoadingView();
        this.initOperationView();
        this.initUrgeView();
    }

    public void setWaitingView(int index, boolean isShow){
        // The dialog is toggled only when the reporting tab is the one on screen, so loading in
        // another tab does not cover the current one. For example, index 2 while tab 0 is shown
        // does nothing.
        if(index == tabBar.getCurrentItem()){
            if(isShow){
                loadingView.showIn(this);
            }else{
                loadingView.hide2();
            }
        }
    }


    public void showOperation(int operation, OrderInfo info) {
        // A null order leaves the popup hidden.
        if (info != null) {
            operationView.setInfo(info);
            operationView.setOperation(operation);
            operationView.show(this);
        }

    }

    public void showUrge(OrderInfo info) {
        if (info != null) {
            urgeView.setInfo(info);
            urgeView.show(this);
        }

    }

    public void onOperationResult(OrderInfo info, int operation) {
        // Operation 0 cancels the order and 2 confirms receipt; any other value, including 1,
        // sends nothing.
        if (operation == 0) {
            cancelOrder(info);
        }
        if (operation == 2) {
            confirmReceipt(info);
        }

    }

    public void refreshList() {
        // Reloads every page the adapter holds, not just the visible tab.
        pagerAdapter.refreshAllPages();
    }

    private void cancelOrder(OrderInfo orderInfo){
        if(orderInfo != null){
            // onRequestFinished updates whichever order was stored here last.
            selectedOrder = orderInfo;

            OrderCancelRequest cancelRequest = new OrderCancelRequest(this);
            cancelRequest.setOrderNum(orderInfo.id);
            cancelRequest.setToken(UserManager.getCurrentUser().userToken);
            cancelRequest.setSign();
            NetworkManager.getInstance().addRequest(cancelRequest);
            // The loading dialog stays up until onRequestFinished hides it.
            loadingView.showIn(this);
        }
    }

    private void confirmReceipt(OrderInfo orderInfo){
        if(orderInfo != null){
            selectedOrder = orderInfo;

            ReceiveOrderRequest receiveOrderRequest = new ReceiveOrderRequest(this);
            receiveOrderRequest.setOrderNum(orderInfo.id);
            receiveOrderRequest.setToken(UserManager.getCurrentUser().userToken);
            receiveOrderRequest.setSign();
            NetworkManager.getInstance().addRequest(receiveOrderRequest);
            loadingView.showIn(this);
        }
    }


    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // Hidden first for every result, so the dialog closes alike for success, server error and
        // network failure.
        loadingView.hide2();
        // A network failure shows a generic toast and leaves the order unchanged; otherwise the
        // request's type picks the branch.
        if (request.isNetworkException()) {
            Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else {
            if (request instanceof OrderCancelRequest) {
                OrderCancelRequest cancelRequest = (OrderCancelRequest) request;

                // Success is recognised only by the string code "200". Any other code, or none,
                // just shows the server's message and changes nothing.
                if(cancelRequest.code != null && "200".equals(cancelRequest.code)) {
                    Toast.makeText(this.getContext(),cancelRequest.msg, Toast.LENGTH_SHORT).show();
                    // closed
                    selectedOrder.state = 4;
                    // The changed order is saved in OrderManager, every tab is reloaded, and the
                    // page named OrderDetailPageNew receives the same refresh key that MyOrderPage
                    // handles.
                    OrderManager.getInstance().upsertOrder(selectedOrder);
                    refreshList();

                    HashMap<String, Object> pageParams = new HashMap<String, Object>();
                    pageParams.put("refresh", true);
                    PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", pageParams);

                } else {
                    Toast.makeText(this.getContext(),cancelRequest.msg, Toast.LENGTH_SHORT).show();
                }
            }

            if (request instanceof ReceiveOrderRequest) {
                ReceiveOrderRequest receiveRequest = (ReceiveOrderRequest) request;

                if(receiveRequest.code != null && "200".equals(receiveRequest.code)) {
                    Toast.makeText(this.getContext(),receiveRequest.msg, Toast.LENGTH_SHORT).show();
                    // Follows the same path as a successful cancel, except that the order's state
                    // becomes 5.
                    selectedOrder.state = 5;
                    OrderManager.getInstance().upsertOrder(selectedOrder);
                    refreshList();

                    HashMap<String, Object> pageParams = new HashMap<String, Object>();
                    pageParams.put("refresh", true);
                    PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", pageParams);

                } else {
                    Toast.makeText(this.getContext(),receiveRequest.msg, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void initLayout(){
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
    }

    private void initLoadingView(){
        this.loadingView = new LoadingDialog(this.getContext());
    }

    private void initTitleBar(){
        titleBar = new TitleBar(this.getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new BackClickListener(this));
        titleBar.setTitle("我的订单");
        this.addView(titleBar);
    }

    private void initTabBar(){
        tabBar = new OrderTabStrip(this.getContext());
        // Casts the strip's existing layout params, so OrderTabStrip must already hold
        // RelativeLayout.LayoutParams once constructed. Only the top margin is changed, to 88
        // scaled units.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        lp.topMargin = ScreenUtils.scaleToScreen(88);
        tabBar.setLayoutParams(lp);
        this.addView(tabBar);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        // There are four tabs, indexed 0 to 3. TabClickListener passes these indexes to the pager,
        // and setWaitingView compares against them.
        tabBar.setInfo(titles);
        tabBar.setOnTabItemClickedListener(new TabClickListener(this));
    }

    private void initPager() {
        pager = new LifecycleViewPager(this.getContext());
        RelativeLayout.LayoutParams pagerLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin is 88 × 2 = 176 scaled units, so the pager starts 88 units below the tab
        // strip's top edge.
        pagerLp.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        pager.setLayoutParams(pagerLp);
        pager.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.addView(pager);
        pagerAdapter = new OrderPagerAdapter(this.getContext());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initOperationView(){
        operationView = new ActionPopup(this.getContext());
        // The popup's confirm button comes back through OrderOperationListener to
        // onOperationResult; the urge sheet gets no listener here.
        operationView.setListener(new OrderOperationListener(this));
    }

    private void initUrgeView(){
        urgeView = new OrderActionSheet(this.getContext());
    }

}
