/*
 * Shows one order's detail and lets the user cancel, pay, confirm receipt or open the logistics
 * and product pages. The constructor builds the fixed header: title bar, status view and an empty
 * content area. interceptDisplay then requests the order. onRequestFinished is the single callback
 * for every request the page and its listeners send; it stores the result and calls
 * showOrderState, which clears the content area and rebuilds it for the order's state. Rows stack
 * through the shared nextViewId counter: each row is placed below the last assigned id and then
 * takes the next one, so call order is layout order.
 */
package com.melrovex.lingshijia.function.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.home2.AddressItemView;
import com.melrovex.lingshijia.function.home2.OrderItemView2;
import com.melrovex.lingshijia.function.home2.PayStatusView;
import com.melrovex.lingshijia.function.info.impl.OrderInfo1Impl;
import com.melrovex.lingshijia.function.order.detail.views.LogisticsView;
import com.melrovex.lingshijia.function.order.my.data.OrderDataHolder;
import com.melrovex.lingshijia.function.order.my.widget.ConfirmDialog;
import com.melrovex.lingshijia.function.request.OrderCancelRequest;
import com.melrovex.lingshijia.function.request.OrderDetailRequest;
import com.melrovex.lingshijia.function.request.PayInfoRequest;
import com.melrovex.lingshijia.function.request.ReceiveOrderRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

/***
 * 订单详情页
 */
public class OrderDetailPage2 extends LifecycleRelativeLayout implements View.OnClickListener,NetworkCallback {
    private TitleBar titleBar=null;
    private PayStatusView statusView=null;
    private AddressItemView addressView=null;
    private OrderItemView2 productView=null;
    private TextView priceText=null;
    private TextView amountText=null;
    private TextView payButton =null;
    private TextView cancelButton = null;
    private LogisticsView logisticsView=null;
    private TextView confirmButton=null;
    /**
     * Latest order from the detail response. It is package-visible so the click and dialog
     * listeners can read it, and it stays null until the first detail response arrives.
     */
    OrderInfo1Impl orderInfo=null;
    /**
     * Shared with the confirm-dialog listeners, which show it after queueing their requests;
     * onRequestFinished hides it.
     */
    LoadingDialog loadingDialog=null;
    /**
     * Order number sent with every request from this page and its listeners; set through
     * setOrderId.
     */
    String orderId=null;


    /**
     * Holds all state-dependent rows. showOrderState empties and refills it, while the title bar
     * and status view above it stay in place.
     */
    private RelativeLayout contentLayout=null;

    /**
     * Id of the most recently added stacked view. Each stacked helper anchors BELOW this value,
     * then increments it and assigns the result to its own view. For example, the title bar gets
     * 1001, the status view 1002 below it, and the content area 1003 below that. It is never
     * reset, so ids keep rising across rebuilds.
     */
    private int nextViewId=1000;
    /**
     * Order matters: the content area must be created after the status view so that its BELOW rule
     * anchors to the status view's id.
     */
    public OrderDetailPage2(Context context) {
        super(context);
        initRoot();
        initTitleBar();
        initStatusView();
        createLoadingDialog();
        this.initContentLayout();
    }

    /**
     * Must be called before the page is displayed, since interceptDisplay reads orderId to build
     * the detail request.
     */
    public void setOrderId(String id){
        this.orderId=id;
    }

    private void createLoadingDialog() {
        this.loadingDialog=new LoadingDialog(getContext());

    }

    /**
     * Fires the detail request when the page is about to show and covers it with the loading
     * dialog. The order's layout is built only when the response reaches onRequestFinished.
     */
    @Override
    public boolean interceptDisplay() {
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(this);
        orderDetailRequest.setOrderNum(orderId);
        orderDetailRequest.setToken(UserManager.getCurrentUser().userToken);
        orderDetailRequest.setSign();
        NetworkManager.getSharedInstance().addRequest(orderDetailRequest);
        loadingDialog.showIn(this);
        return true;
    }

    private void initRoot(){
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.parseColor(""));
    }
    private void initTitleBar(){
        titleBar=new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new TitleBackListener(this));
        titleBar.setTitle("");
        titleBar.setId(++nextViewId);
        this.addView(titleBar);
    }
    private void initStatusView(){
        statusView=new PayStatusView(getContext());
        // -1 is MATCH_PARENT; the height is 85 design units scaled to the screen.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,ScreenUtils.scaleToScreen(85));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        statusView.setLayoutParams(lp);
        statusView.setId(++nextViewId);
        this.addView(statusView);
    }
    /**
     * Built only in the shipped and finished states. Its click goes to onClick, which opens the
     * logistics page for orderId.
     */
    private void initLogisticsView(){
        logisticsView=new LogisticsView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,ScreenUtils.scaleToScreen(161));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        logisticsView.setLayoutParams(lp);
        logisticsView.setId(++nextViewId);
        logisticsView.setOnClickListener(this);
        contentLayout.addView(logisticsView);
    }
    private void initContentLayout(){
        contentLayout=new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        contentLayout.setLayoutParams(lp);
        contentLayout.setId(++nextViewId);
        this.addView(contentLayout);
    }

    /**
     * Adds a 1-pixel full-width rule below the last stacked view, with divMargin scaled as the top
     * gap. A margin of 0 gives a line flush against the row above; 20 leaves a visible gap. It
     * takes the next id, so later rows stack beneath it.
     */
    private void addDivider(int divMargin){
        View dividerTop=new View(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,1);
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        lp.topMargin= ScreenUtils.scaleToScreen(divMargin);
        dividerTop.setLayoutParams(lp);
        dividerTop.setBackgroundColor(Color.parseColor(""));
        dividerTop.setId(++nextViewId);
        contentLayout.addView(dividerTop);
    }
    /**
     * Same as addDivider, but inset by 19 scaled units on both sides; used between rows inside the
     * same white block.
     */
    private void addInsetDivider(int divMargin){
        View dividerTop=new View(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,1);
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        lp.leftMargin =ScreenUtils.scaleToScreen(19);
        lp.rightMargin =ScreenUtils.scaleToScreen(19);
        lp.topMargin= ScreenUtils.scaleToScreen(divMargin);
        dividerTop.setLayoutParams(lp);
        dividerTop.setBackgroundColor(Color.parseColor(""));
        dividerTop.setId(++nextViewId);
        contentLayout.addView(dividerTop);
    }

    /**
     * 创建 收件通讯信息
     */
    private void initAddressView(){
         addressView=new AddressItemView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,ScreenUtils.scaleToScreen(164));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        addressView.setLayoutParams(lp);
        addressView.setBackgroundColor(Color.WHITE);
        addressView.setId(++nextViewId);
        contentLayout.addView(addressView);
    }
    /**
     * The row is a fresh view on each rebuild, so its click listener is attached again here.
     */
    private void initProductView(){
        productView=new OrderItemView2(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,ScreenUtils.scaleToScreen(172));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        productView.setLayoutParams(lp);
        productView.setBackgroundColor(Color.WHITE);
        productView.setId(++nextViewId);
        contentLayout.addView(productView);

        productView.setOnClickListener(new ProductClickListener(this));
    }
    /**
     * Creates the stacked row stored in priceText. The branches of showOrderState set its text
     * after the whole layout is built.
     */
    private void addStatusLabel(int textColor){
        priceText=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(86));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        priceText.setLayoutParams(lp);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        priceText.setTextColor(textColor);
        priceText.setPadding(ScreenUtils.scaleToScreen(24),0,0,0);
        priceText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        priceText.setBackgroundColor(Color.WHITE);
        priceText.setId(++nextViewId);
        contentLayout.addView(priceText);
    }

    /**
     * Bottom-bar label, 360 scaled units wide, at the left edge. It pins to the parent bottom and
     * takes no id, so it does not disturb the nextViewId chain that stacks the rows above.
     */
    private void addLeftBoldText(String str){
        amountText=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(360),ScreenUtils.scaleToScreen(94));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        amountText.setLayoutParams(lp);
        amountText.setSingleLine(true);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        amountText.setTextColor(Color.parseColor(""));
        amountText.setIncludeFontPadding(false);
        amountText.setPadding(0,0,ScreenUtils.scaleToScreen(28),0);
        amountText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        amountText.setBackgroundColor(Color.WHITE);
        String amountString = "";
        String allStr=amountString +str;
        SpannableString ss = new SpannableString(allStr);
        // The bold span starts where str begins in the combined string and runs to the end. Only
        // the appended value is bold, whatever prefix comes before it.
        ss.setSpan(new StyleSpan(Typeface.BOLD), allStr.indexOf(str), allStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        amountText.setText(ss);
        contentLayout.addView(amountText);
    }
    /**
     * Sits at left margin 360, right after the 360-wide amount label. Together with the 180-wide
     * pay button aligned right, the three views span 720 scaled units across the bottom bar.
     */
    private void initCancelButton(){
        cancelButton =new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(180),ScreenUtils.scaleToScreen(94));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin=ScreenUtils.scaleToScreen(360);
        cancelButton.setLayoutParams(lp);
        cancelButton.setSingleLine(true);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(35));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setIncludeFontPadding(false);
        cancelButton.setGravity(Gravity.CENTER);

        cancelButton.setBackgroundColor(Color.parseColor(""));
        cancelButton.setText("");
        cancelButton.setPadding(0,0,0,0);
        cancelButton.getPaint().setFakeBoldText(true);
        // onClick identifies this button by reference and opens the cancel confirmation.
        cancelButton.setOnClickListener(this);
        contentLayout.addView(cancelButton);
    }
    /**
     * Aligned to the parent's right edge and given no id, like the other bottom-bar views.
     */
    private void initPayButton(){
        payButton =new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(180),ScreenUtils.scaleToScreen(94));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payButton.setLayoutParams(lp);
        payButton.setSingleLine(true);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(35));
        payButton.setTextColor(Color.WHITE);
        payButton.setIncludeFontPadding(false);
        payButton.setGravity(Gravity.CENTER);

        payButton.setBackgroundColor(Color.parseColor(""));
        payButton.setText("");
        payButton.setPadding(0,0,0,0);
        payButton.getPaint().setFakeBoldText(true);
        payButton.setOnClickListener(this);
        contentLayout.addView(payButton);
    }
    /**
     * Drawn 94 scaled units above the bottom, which is the height of the bottom-bar views, so it
     * sits on their top edge. It takes no id.
     */
    private void addBottomDivider(){
        View dividerTop=new View(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1,1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin= ScreenUtils.scaleToScreen(94);
        dividerTop.setLayoutParams(lp);
        dividerTop.setBackgroundColor(Color.parseColor(""));
        contentLayout.addView(dividerTop);
    }

    /**
     * Variant used in the shipped state. At 480 units wide, it fills the bar together with the
     * 240-wide action button on the right: 480 + 240 = 720.
     */
    private void addRightBoldText(String str){
        amountText=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(480),ScreenUtils.scaleToScreen(94));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        amountText.setLayoutParams(lp);
        amountText.setSingleLine(true);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        amountText.setTextColor(Color.parseColor(""));
        amountText.setIncludeFontPadding(false);
        amountText.setPadding(0,0,ScreenUtils.scaleToScreen(28),0);
        amountText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        amountText.setBackgroundColor(Color.WHITE);
        String amountString = "";
        String allStr=amountString +str;
        SpannableString ss = new SpannableString(allStr);
        ss.setSpan(new StyleSpan(Typeface.BOLD), allStr.indexOf(str), allStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        amountText.setText(ss);
        contentLayout.addView(amountText);
    }
    /**
     * Only state 3 gets the click listener; any other value leaves the button with a different
     * background and no handler. showOrderState calls this only from its state-3 branch.
     */
    private void addActionButton(int state){
        confirmButton=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(240),ScreenUtils.scaleToScreen(94));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmButton.setLayoutParams(lp);
        confirmButton.setSingleLine(true);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(35));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setIncludeFontPadding(false);
        confirmButton.setGravity(Gravity.CENTER);
        if(state==3){
            confirmButton.setBackgroundColor(Color.parseColor(""));
            confirmButton.setOnClickListener(this);
        }else{
            confirmButton.setBackgroundColor(Color.parseColor(""));
        }
        confirmButton.setText("");
        confirmButton.setPadding(0,0,0,0);
        confirmButton.getPaint().setFakeBoldText(true);
        contentLayout.addView(confirmButton);
    }
    /**
     * Detail row 63 units high with 30 top padding, so the text sits near the top; it opens the
     * payment block.
     */
    private void addInfoRow(String str){
        TextView textView=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(63));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        textView.setLayoutParams(lp);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
        textView.setTextColor(Color.parseColor(""));
        textView.setPadding(ScreenUtils.scaleToScreen(20),ScreenUtils.scaleToScreen(30),0,0);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(str);
        textView.setId(++nextViewId);
        contentLayout.addView(textView);
    }
    /**
     * Like addInfoRow, but the height is the caller's dp value scaled, and the text is vertically
     * centered instead of padded. Callers pass 73 for the order number alone and 43 for the
     * tighter payment lines.
     */
    private void addInfoRowWithHeight(String str,int dp){
        TextView textView=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(dp));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        textView.setLayoutParams(lp);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
        textView.setTextColor(Color.parseColor(""));
        textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        textView.setPadding(ScreenUtils.scaleToScreen(20),0,0,0);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(str);
        textView.setId(++nextViewId);
        contentLayout.addView(textView);
    }
    /**
     * Closing row of the payment block: the same 63 height, but only 10 top padding.
     */
    private void addSubInfoRow(String str){
        TextView textView=new TextView(getContext());
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(63));
        lp.addRule(RelativeLayout.BELOW,nextViewId);
        textView.setLayoutParams(lp);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(23));
        textView.setTextColor(Color.parseColor(""));
        textView.setPadding(ScreenUtils.scaleToScreen(20),ScreenUtils.scaleToScreen(10),0,0);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(str);
        textView.setId(++nextViewId);
        contentLayout.addView(textView);
    }

    /**
     * Handles the detail, cancel, receive and pay-info requests, whether sent here or by the
     * dialog listeners. The loading dialog is hidden first, so it closes on every outcome. A
     * network exception ends with a toast. Otherwise the response type picks the branch; code
     * "200" counts as success, and any other code shows the server's msg.
     */
    @Override
    public void onRequestFinished(HttpRequestTask response) {
        loadingDialog.hide2();
        if(response.isNetworkException()){
            Toast.makeText(getContext(),"网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT).show();
        }else{
            if(response instanceof OrderDetailRequest){
                OrderDetailRequest orderDetailRequest = (OrderDetailRequest) response;
                // orderInfo is replaced before the code is checked, so even a failed response
                // updates the field the click listeners read.
                orderInfo= orderDetailRequest.mOrderInfo;
                if("200".equals(orderDetailRequest.code)){
                    showOrderState(orderInfo);
                }else{
                    Toast.makeText(getContext(),orderDetailRequest.msg,Toast.LENGTH_SHORT).show();
                }
            }
            if(response instanceof OrderCancelRequest){
                OrderCancelRequest orderCancelRequest=(OrderCancelRequest)response;
                if("200".equals(orderCancelRequest.code)){
                    Toast.makeText(getContext(),orderCancelRequest.msg,Toast.LENGTH_SHORT).show();
                    // Passes the order number to OrderDataHolder.onOrderPaid and sends MyOrderPage
                    // an UpdateData flag so that page can refresh.
                    OrderDataHolder.getInstance().onOrderPaid(orderCancelRequest.getOrderNum());
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("UpdateData", true);
                    PageManager.getSharedInstance().dispatchParams("MyOrderPage", param);
                    // 4 is the value the closed branch of showOrderState tests for. Redrawing from
                    // the local copy avoids another detail request.
                    orderInfo.status=4;
                    showOrderState(orderInfo);
                }else{
                    Toast.makeText(getContext(),orderCancelRequest.msg,Toast.LENGTH_SHORT).show();
                }
            }
            if(response instanceof ReceiveOrderRequest){
                ReceiveOrderRequest orderCancelRequest=(ReceiveOrderRequest)response;
                if("200".equals(orderCancelRequest.code)){
                    Toast.makeText(getContext(),orderCancelRequest.msg,Toast.LENGTH_SHORT).show();
                    OrderDataHolder.getInstance().onOrderReceived(orderCancelRequest.getOrderNum());
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("UpdateData", true);
                    PageManager.getSharedInstance().dispatchParams("MyOrderPage", param);
                    // Same pattern as cancel: 5 selects the finished branch, which adds the
                    // logistics view.
                    orderInfo.status=5;
                    showOrderState(orderInfo);
                }else{
                    Toast.makeText(getContext(),orderCancelRequest.msg,Toast.LENGTH_SHORT).show();
                }
            }
            if(response instanceof PayInfoRequest){
                PayInfoRequest orderCancelRequest=(PayInfoRequest)response;
                if("200".equals(orderCancelRequest.code)){
                    Bundle data=new Bundle();
                    // The pay details travel to PayOrderPage as JSON under the key orderInfo.
                    data.putString("orderInfo",orderCancelRequest.mPayInfo.toJson());
                    PageManager.getSharedInstance().openPage("PayOrderPage",true,data);
                }else{
                    Toast.makeText(getContext(),orderCancelRequest.msg,Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * 按钮点击事件实现
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Views are matched by reference against the current fields, which each rebuild replaces
        // with fresh views.
        if(view== cancelButton){
            ConfirmDialog confirm=new ConfirmDialog(getContext(),"");
            confirm.setOnSelectedListener(new CancelOrderListener(this));
            confirm.show(this);
        }else if(view== payButton){
            // Blocks payment only when a loaded order lacks a province. If the order has not
            // loaded yet, the check is skipped and the request is sent.
            if(orderInfo!=null&&orderInfo.getProvince()==null){
                    Toast.makeText(getContext(),"请完善地址信息",Toast.LENGTH_SHORT).show();
            }else{
                // The response returns to onRequestFinished, which opens the pay page on success.
                PayInfoRequest payRequest = new PayInfoRequest(this);
                payRequest.setOrderNum(orderId);
                payRequest.setToken(UserManager.getCurrentUser().userToken);
                payRequest.setSign();
                NetworkManager.getSharedInstance().addRequest(payRequest);
                loadingDialog.showIn(this);
            }
        }else if(view==confirmButton){
            // confirmButton has this page as its listener only in state 3, so this dialog is
            // reachable only there.
            ConfirmDialog confirm=new ConfirmDialog(getContext(),"确定已收货？");
            confirm.setOnSelectedListener(new ConfirmReceiptListener(this));
            confirm.show(this);
        }else if(view==logisticsView){
            // Opens the logistics page with this page's order number under OrderId.
            Bundle data=new Bundle();
            data.putString("OrderId",this.orderId);
            PageManager.getSharedInstance().openPage("WuLiuDetailPage",false,data);
        }
    }

    /**
     * 根据数据的不同状态显示不同页面
     * @param orderInfo
     */
    private void showOrderState(OrderInfo1Impl orderInfo) {
        // Clears the previous rows first, so a redraw after cancel or receipt does not pile onto
        // the old layout.
        contentLayout.removeAllViews();
        // Each branch adds rows top to bottom, since every row anchors below the one added just
        // before it; reordering the calls reorders the screen. Only states 1 and 3 build a bottom
        // bar.
        if(orderInfo.getState()==1){
            //等待支付
            addDivider(20);
            initAddressView();
            addDivider(0);
            addDivider(20);
            initProductView();
            addInsetDivider(0);
            addStatusLabel(Color.parseColor(""));
            addInsetDivider(0);
            addInfoRowWithHeight(""+orderInfo.getOrderId(),73);
            addDivider(0);
            addLeftBoldText(orderInfo.getTotalPrice());
            initCancelButton();
            initPayButton();
            addBottomDivider();

            // The status view lives outside contentLayout, so it is updated in place rather than
            // rebuilt.
            statusView.setImageResId(R.drawable.order_detail_waitpay_img);
            statusView.setStatusText("");
            statusView.setPayNumText(""+orderInfo.getTotalPrice());

            // Only the first product is shown. Texts are filled after all rows exist because the
            // helpers create fresh views on every call.
            productView.setInfo(orderInfo.getProductList().get(0));
            priceText.setText(""+orderInfo.getTotalPrice());
            // Replaces the bold-span text built by addLeftBoldText with the total price as plain
            // text.
            amountText.setText(""+orderInfo.getTotalPrice());

        }else if(orderInfo.getState()==2){
            //待发货
            addDivider(20);
            initAddressView();
            addDivider(0);
            addDivider(20);
            initProductView();
            addInsetDivider(0);
            addStatusLabel(Color.parseColor(""));
            addInsetDivider(0);
            // This state builds no bottom bar and no buttons, only the payment details below the
            // price row.
            addInfoRow("零食家订单号： "+orderInfo.getOrderId());
            addInfoRowWithHeight(""+orderInfo.getPayTypeName(),43);
            addInfoRowWithHeight(""+orderInfo.getZhiFuBaoNum(),43);
            addSubInfoRow(""+orderInfo.getPayTime());

            statusView.setImageResId(R.drawable.pay_success);
            statusView.setStatusText("");
            statusView.setPayNumText("您的零食已经整装待发!");

            productView.setInfo(orderInfo.productList.get(0));
            priceText.setText(""+orderInfo.totalFee);
        }else if(orderInfo.getState()==3){
            //待收货
            addDivider(20);
            initLogisticsView();
            addInsetDivider(0);
            initAddressView();
            addDivider(0);
            addDivider(20);
            initProductView();
            addInsetDivider(0);
            addStatusLabel(Color.parseColor(""));
            addInsetDivider(0);

            addInfoRow("零食家订单号： "+orderInfo.getOrderId());
            addInfoRowWithHeight(""+orderInfo.getPayTypeName(),43);
            addInfoRowWithHeight(""+orderInfo.getZhiFuBaoNum(),43);
            addSubInfoRow(""+orderInfo.getPayTime());
            // Uses the 480-wide label so it fits beside the 240-wide action button.
            addRightBoldText(orderInfo.getTotalPrice());
            // getState() is 3 inside this branch, so the action button gets its click handler and
            // leads to the receipt confirmation.
            addActionButton(orderInfo.getState());
            addBottomDivider();

            statusView.setImageResId(R.drawable.order_state_detail_sended_img);
            statusView.setStatusText("");
            statusView.setPayNumText(""+orderInfo.getTotalPrice());
            // logisticsView was created earlier in this same branch, so it is non-null here.
            logisticsView.setWuLiuTextViewText(orderInfo.getWuliuInfo());
            logisticsView.setTimeTextViewText(orderInfo.getWuliuTime());

            productView.setInfo(orderInfo.productList.get(0));
            priceText.setText(""+orderInfo.totalFee);
        }else if(orderInfo.getState()==4){
            //关闭
            addDivider(20);
            initAddressView();
            addDivider(0);
            addDivider(20);
            initProductView();
            addInsetDivider(0);
            addStatusLabel(Color.parseColor(""));
            addInsetDivider(0);

            statusView.setImageResId(R.drawable.order_detail_close_img);
            statusView.setStatusText("");
            statusView.setPayNumText(""+orderInfo.getTotalPrice());

            // Added after the status-view update, but it still anchors below the last inset
            // divider, because the status view takes no new id here.
            addInfoRowWithHeight(""+orderInfo.getOrderId(),73);

            productView.setInfo(orderInfo.productList.get(0));
            priceText.setText(""+orderInfo.totalFee);
        }else if(orderInfo.getState()==5){
            //已完成
            addDivider(20);
            initLogisticsView();
            addInsetDivider(0);
            initAddressView();
            addDivider(0);
            addDivider(20);
            initProductView();
            addInsetDivider(0);
            addStatusLabel(Color.parseColor(""));
            addInsetDivider(0);

            statusView.setImageResId(R.drawable.order_detail_finish_img);
            statusView.setStatusText("");
            statusView.setPayNumText(""+orderInfo.getTotalPrice());

            addInfoRow("零食家订单号： "+orderInfo.getOrderId());
            addInfoRowWithHeight(""+orderInfo.getPayTypeName(),43);
            addInfoRowWithHeight(""+orderInfo.getZhiFuBaoNum(),43);
            addSubInfoRow(""+orderInfo.getPayTime());
            logisticsView.setWuLiuTextViewText(orderInfo.getWuliuInfo());
            logisticsView.setTimeTextViewText(orderInfo.getWuliuTime());
            productView.setInfo(orderInfo.productList.get(0));
            priceText.setText(""+orderInfo.totalFee);
        }
        // Shared tail: each of the five branches has just created addressView, which is filled
        // from the order through OrderAddressInfo.
        addressView.setInfo(new OrderAddressInfo(this, orderInfo));

    }

}
