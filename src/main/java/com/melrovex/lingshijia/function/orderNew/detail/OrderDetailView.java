/*
 * Order detail screen made of a title bar, a status header, a list of order rows and a bottom
 * action bar, plus a loading dialog and two popups shown on demand. interceptDisplay requests the
 * order by the id given to setInfo. onRequestFinished, the callback for every request sent here,
 * builds an OrderInfo from the reply and hands it to each child. Cancel and receive actions start
 * in the ActionPopup and reach onActionSelected through OrderOperationListener. On success they
 * update the local order, store it in OrderManager, refresh the views and tell MyOrderPageNew to
 * refresh.
 */
package com.melrovex.lingshijia.function.orderNew.detail;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.detail.view.OrderActionBar;
import com.melrovex.lingshijia.function.orderNew.detail.view.OrderDetailAdapter;
import com.melrovex.lingshijia.function.orderNew.detail.view.OrderDetailRecyclerView;
import com.melrovex.lingshijia.function.orderNew.detail.view.OrderStatusView;
import com.melrovex.lingshijia.function.orderNew.widget.ActionPopup;
import com.melrovex.lingshijia.function.orderNew.widget.OrderActionSheet;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.lingshijia.function.request.OrderDetailV2Request;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class OrderDetailView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar   = null;
    private OrderStatusView statusView  = null;
    private OrderDetailRecyclerView listView    = null;
    private OrderDetailAdapter listAdapter  = null;
    private OrderActionBar footerView   = null;
    private LoadingDialog loadingHelper = null;
    private ActionPopup operationPanel = null;
    private OrderActionSheet reminderPanel  = null;

    /**
     * Set by setInfo and read only when building the detail request.
     */
    private String orderId  = null;
    /**
     * Null until a successful detail reply, and replaced by each later one. The popups and both
     * actions do nothing while it is null.
     */
    private OrderInfo orderInfo = null;

    public OrderDetailView(Context context) {
        super(context);
        // Children added later draw on top of earlier ones. The loading dialog and both popups are
        // only created here and are not added as children.
        initLayout();
        initTitleBar();
        initStatusView();
        initList();
        initFooter();
        initLoading();
        initOperationPanel();
        initReminder();
    }

    @Override
    public void setInfo(Object info) {
        if(info!=null){
            orderId = (String) info;
        }
    }

    /**
     * 显示取消和收货操作面板
     * @param operation
     */
    public void showOperationPanel(int operation){
        // Ignored until a detail reply has produced orderInfo.
        if(orderInfo!=null){
            operationPanel.setOperation(operation);
            operationPanel.show(this);
        }
    }

    public void showReminder(){
        if(orderInfo!=null){
            reminderPanel.show(this);
        }
    }

    public void setLoading(boolean isLoading){
        // Every request path pairs true here with the false call at the start of
        // onRequestFinished.
        if(isLoading){
            loadingHelper.showIn(this);
        }else{
            loadingHelper.hide2();
        }
    }

    /**
     * 选择了具体操作
     * @param selectedIndex
     */
    public void onActionSelected(int selectedIndex){
        // Only indices 0 and 2 send a request: 0 sends an OrderCancelRequest and 2 a
        // ReceiveOrderRequest. Any other index does nothing.
        if(selectedIndex==0){
            requestFirstAction();
        }
        if(selectedIndex==2){
            requestSecondAction();
        }
    }

    /**
     * 撤单逻辑
     */
    private void requestFirstAction(){
        if(orderInfo!=null){
            OrderCancelRequest  request = new OrderCancelRequest(this);
            // Cancel and receive identify the order by orderInfo.id, not by the orderId string
            // used for the detail request. setSign is called once the number and token are set.
            request.setOrderNum(orderInfo.id);
            request.setToken(UserManager.getCurrentUser().userToken);
            request.setSign();

            NetworkManager.getInstance().addRequest(request);
            setLoading(true);
        }
    }

    /**
     * 收货逻辑
     */
    private void requestSecondAction(){
        if(orderInfo!=null){
            ReceiveOrderRequest request = new ReceiveOrderRequest(this);
            request.setOrderNum(orderInfo.id);
            request.setToken(UserManager.getCurrentUser().userToken);
            request.setSign();

            NetworkManager.getInstance().addRequest(request);
            setLoading(true);
        }
    }

    public void refreshViews(){
        // Pushes the current orderInfo into the three visible children. The popups are given
        // orderInfo only on the detail reply path.
        statusView.setInfo(orderInfo);
        listAdapter.setInfo2(orderInfo);
        footerView.setInfo(orderInfo);
    }

    @Override
    public boolean interceptDisplay() {
        // Queues the detail request and shows the loading dialog, then returns true. The data
        // arrives later in onRequestFinished.
        OrderDetailV2Request request    = new OrderDetailV2Request(this);
        request.setOrderNum(orderId);
        request.setToken(UserManager.getCurrentUser().userToken);
        request.setSign();

        NetworkManager.getInstance().addRequest(request);
        setLoading(true);

        return true;
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // Loading is hidden first for every finished task, whatever its type or outcome.
        setLoading(false);
        if(task.isNetworkException()){
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        }else{
            if(task instanceof OrderDetailV2Request){
                OrderDetailV2Request request    = (OrderDetailV2Request) task;
                // The detail reply's code is compared with the int HTTP_OK (200). Cancel and
                // receive replies instead compare a string code with "200".
                if(request.code!=HttpURLConnection.HTTP_OK){
                    Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A 200 reply without data leaves the previous orderInfo and views untouched.
                if (request.data != null) {
                    // The same new OrderInfo object goes to the list, the footer, the status view
                    // and both popups.
                    orderInfo   = request.data.createOrderInfo();

                    listAdapter.setInfo2(orderInfo);
                    footerView.setInfo(orderInfo);
                    statusView.setInfo(orderInfo);
                    operationPanel.setInfo(orderInfo);
                    reminderPanel.setInfo(orderInfo);
                }
            }
            if(task instanceof OrderCancelRequest){
                OrderCancelRequest request  = (OrderCancelRequest) task;
                if (request.code != null && "200".equals(request.code)) {
                    Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                    // State 4 is written locally without re-fetching. The order is then upserted
                    // into OrderManager and the views are redrawn.
                    orderInfo.state = 4;
                    OrderManager.getInstance().upsertOrder(orderInfo);
                    refreshViews();

                    HashMap<String,Object> params   = new HashMap<>();
                    params.put("refresh", true);
                    // The order list page is told to refresh by name, through PageManager's params
                    // dispatch.
                    PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", params);
                }else{
                    // On failure the server's msg is shown and nothing else changes.
                    Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                }
            }
            if(task instanceof ReceiveOrderRequest){
                ReceiveOrderRequest request = (ReceiveOrderRequest) task;
                if (request.code != null && "200".equals(request.code)) {
                    Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                    // Same success path as cancel, except the state is set to 5.
                    orderInfo.state = 5;
                    OrderManager.getInstance().upsertOrder(orderInfo);
                    refreshViews();

                    HashMap<String,Object> params   = new HashMap<>();
                    params.put("refresh", true);
                    PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", params);
                }else{
                    Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void initLayout(){
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
    }

    private void initTitleBar(){
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new BackClickListener(this));
        titleBar.setTitle("订单详情");
        this.addView(titleBar);
    }

    private void initStatusView(){
        statusView  = new OrderStatusView(getContext());
        // Reuses the layout params OrderStatusView set for itself, so they must already be
        // RelativeLayout.LayoutParams. Only the top margin changes, which places the view
        // scaleToScreen(88) below the top.
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        params.topMargin    = ScreenUtils.scaleToScreen(88);
        statusView.setLayoutParams(params);
        this.addView(statusView);
    }

    private void initLoading(){
        loadingHelper = new LoadingDialog(getContext());
    }

    private void initList(){
        listView    = new OrderDetailRecyclerView(getContext());
        RelativeLayout.LayoutParams listParams  = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The list starts below two bands of scaleToScreen(88) and stops scaleToScreen(98) above
        // the bottom edge.
        listParams.topMargin = ScreenUtils.scaleToScreen(88)*2;
        listParams.bottomMargin = ScreenUtils.scaleToScreen(98);
        listView.setLayoutParams(listParams);
        listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.addView(listView);

        listAdapter = new OrderDetailAdapter(getContext());
        listView.setAdapter(listAdapter);
    }

    private void initFooter(){
        footerView  = new OrderActionBar(getContext());
        this.addView(footerView);
    }

    private void initOperationPanel(){
        operationPanel  = new ActionPopup(getContext());
        // Confirming in the popup reaches onActionSelected through OrderOperationListener.
        operationPanel.setListener(new OrderOperationListener(this));
    }

    private void initReminder(){
        reminderPanel   = new OrderActionSheet(getContext());
    }
}
