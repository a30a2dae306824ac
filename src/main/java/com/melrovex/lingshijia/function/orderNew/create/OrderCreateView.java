/*
 * Builds and drives the order confirmation screen: a title bar, an address card, the goods list
 * with its summary adapter, and a bottom bar with the total and the confirm button. loadOrder
 * builds the OrderInfo for the chosen type, and refreshAddress copies the selected address into
 * the card and applies the province shipping cost. submitOrder sends the confirm request, and
 * onRequestFinished handles both it and the retry request. It then updates the views, retries,
 * closes the page or opens the pay page.
 */
package com.melrovex.lingshijia.function.orderNew.create;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.AddressInfo;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.function.orderNew.create.summary.AddressCard;
import com.melrovex.lingshijia.function.orderNew.create.summary.OrderBottomBar;
import com.melrovex.lingshijia.function.orderNew.create.summary.OrderListView;
import com.melrovex.lingshijia.function.orderNew.create.summary.OrderSummaryAdapter;
import com.melrovex.lingshijia.function.request.ManjianListRequest;
import com.melrovex.lingshijia.function.request.OrderConfirmV2Request;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.user.UserManager;

public class OrderCreateView extends LifecycleRelativeLayout implements NetworkCallback {

    private TitleBar titleBar = null;
    private AddressCard addressCard = null;
    private OrderListView goodsList = null;
    private OrderSummaryAdapter adapter = null;
    private OrderBottomBar bottomBar = null;
    private LoadingDialog loadingDialog = null;

    private int orderType = 1;
    /**
     * Null until loadOrder builds an order; submitOrder, retryCreateOrder and the cost update in
     * refreshAddress skip their work while it is null.
     */
    private OrderInfo orderInfo = null;

    public OrderCreateView(Context context) {
        super(context);
        initTitleBar();
        initAddressCard();
        initGoodsList();
        initBottomBar();
        initLoading();
    }

    /**
     * Type 1 builds the order from the shopping cart, type 2 calls createShopOrder with data cast
     * to String, and type 3 parses data as a JSON string. Any other type leaves orderInfo as it
     * was but still updates the views. When a source gives null, the method returns before
     * touching the address card, adapter or bottom bar.
     */
    public void loadOrder(int type, Object data) {
        super.setInfo(type);
        orderType = type;
        if (orderType == 1) {
            orderInfo = ShoppingCartManager.getInstance().createOrderFromCart();
            if (orderInfo == null) {
                return;
            }
        }
        if (orderType == 2) {
            orderInfo = ShoppingCartManager.getInstance().createShopOrder((String) data);
            if (orderInfo == null) {
                return;
            }
        }
        if (orderType == 3) {
            if (data == null) {
                return;
            }
            orderInfo = OrderInfo.createFromJsonString((String) data);
            if (orderInfo == null) {
                return;
            }
        }
        // refreshAddress sets expressId and applies the province cost. The two calls after it also
        // cover the cases where no cost was found or no address is selected, since refreshAddress
        // updates the views only when it finds a cost.
        refreshAddress();
        adapter.setInfo2(orderInfo);
        bottomBar.setInfo(orderInfo);
    }

    /**
     * With a selection, copies the address field by field into a new AddressInfoImpl for the card.
     * Without one, the card shows its empty state, expressId becomes an empty string and the
     * bottom bar's enabled state is left unchanged.
     */
    public void refreshAddress() {
        AddressInfo address = AddressManager.getInstance().getSelectedAddress();
        if (address != null) {
            AddressInfoImpl addressInfoImpl = new AddressInfoImpl();
            addressInfoImpl.id = address.id;
            addressInfoImpl.consigneeName = address.consigneeName;
            addressInfoImpl.consigneeAddress = address.consigneeAddress;
            addressInfoImpl.consigneePostcode = address.consigneePostcode;
            addressInfoImpl.consigneeProvince = address.consigneeProvince;
            addressInfoImpl.consigneeTel = address.consigneeTel;
            addressInfoImpl.userId = address.userId;
            addressCard.setInfo(addressInfoImpl);

            if (orderInfo!=null) {
                orderInfo.expressId = addressInfoImpl.id+"";
                if (addressInfoImpl.consigneeProvince != null) {
                    String cost=AddressManager.getInstance().getCost(addressInfoImpl.consigneeProvince);
                    if (cost!=null){
                        // parseInt needs a plain integer string: "8" gives 8, while "8.5" throws
                        // NumberFormatException.
                        int costV=Integer.parseInt(cost);
                        orderInfo.updateTotalPrice(costV);
                        adapter.setInfo2(orderInfo);
                        bottomBar.setInfo(orderInfo);
                    }
                }
            }
            // Confirm is enabled whenever an address is selected, even if no order was built.
            bottomBar.setEnabled(true);
        } else {
            addressCard.setInfo(null);
            if (orderInfo!=null) {
                orderInfo.expressId = "";
            }
        }
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setTitle("确认订单");
        titleBar.setOnBackClickListener(new BackClickListener(this));
        addView(titleBar);
    }

    private void initAddressCard() {
        addressCard = new AddressCard(getContext());
        // AddressCard sets RelativeLayout.LayoutParams on itself in initRoot, which is what makes
        // this cast hold.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addressCard.getLayoutParams();
        params.topMargin = ScreenUtils.scaleToScreen(88);
        addressCard.setLayoutParams(params);
        addView(addressCard);
        // Id 1000 is the anchor for the goods list's BELOW rule in initGoodsList.
        addressCard.setId(1000);
    }

    private void initLoading() {
        loadingDialog = new LoadingDialog(getContext());
    }

    private void initGoodsList() {
        goodsList = new OrderListView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.addRule(RelativeLayout.BELOW, 1000);
        // The 100-unit bottom margin equals the bottom bar's height, so the bar does not cover the
        // last rows.
        params.bottomMargin = ScreenUtils.scaleToScreen(100);
        goodsList.setLayoutParams(params);
        goodsList.setBackgroundColor(Color.parseColor("#f5f5f5"));
        goodsList.setOnListViewScrollListener(new GoodsScrollListener(this));
        addView(goodsList);

        adapter = new OrderSummaryAdapter(getContext());
        goodsList.setAdapter(adapter);

        // An empty header view, 20 scaled units high, spaces the first row from the address card.
        View header = new View(getContext());
        header.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        goodsList.addHeader(header);
    }

    private void initBottomBar() {
        bottomBar = new OrderBottomBar(getContext());
        bottomBar.setListener(new ConfirmClickListener(this));
        addView(bottomBar);
        // The initial state follows the current selection; refreshAddress enables the bar once an
        // address is selected.
        if (AddressManager.getInstance().getSelectedAddress() == null) {
            bottomBar.setEnabled(false);
        } else {
            bottomBar.setEnabled(true);
        }
    }

    /**
     * Package-private so ConfirmClickListener can call it. Does nothing without an order. The
     * loading dialog shown here is dismissed in onRequestFinished.
     */
    final void submitOrder() {
        if (orderInfo != null) {
            OrderConfirmV2Request.OrderConfirmV2Content content = new OrderConfirmV2Request.OrderConfirmV2Content(orderInfo);
            OrderConfirmV2Request request = new OrderConfirmV2Request(this);
            request.setContent(content);
            request.setToken(UserManager.getCurrentUser().userToken);
            request.setSign();
            NetworkManager.getInstance().addRequest(request);
            loadingDialog.showIn(this);
        }
    }

    /**
     * Called only when the confirm request returns code 447. It sends a ManjianListRequest built
     * from the current order, and onRequestFinished applies its reply through modifyManjianRules.
     */
    private void retryCreateOrder() {
        if (orderInfo!=null) {
            ManjianListRequest.ManjianContent content = ManjianListRequest.ManjianContent.createInstance(orderInfo);
            ManjianListRequest request = new ManjianListRequest(this);
            request.setContent(content);
            NetworkManager.getInstance().addRequest(request);
            loadingDialog.showIn(this);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // The dialog is hidden first for every response, whichever request it belongs to.
        loadingDialog.hide2();
        if (request.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
        } else {
            if (request instanceof ManjianListRequest) {
                ManjianListRequest specialProductRequest = (ManjianListRequest)request;
                // Only code 1000 applies the returned rules and redraws the list and total; other
                // codes change nothing.
                if(specialProductRequest.code== 1000){
                    specialProductRequest.modifyManjianRules(orderInfo);
                    adapter.setInfo2(orderInfo);
                    bottomBar.setInfo(orderInfo);
                }
            }else if(request instanceof OrderConfirmV2Request) {
                OrderConfirmV2Request orderRequest = (OrderConfirmV2Request) request;
                // Any code other than 200 shows the server's message. Code 446 also closes this
                // page, code 447 starts retryCreateOrder, and other codes only show the message.
                if (orderRequest.code != 200) {
                    Toast.makeText(getContext(), orderRequest.msg, Toast.LENGTH_SHORT).show();
                    if (orderRequest.code == 446) {
                        PageManager.getSharedInstance().finishTopAutoPage();
                    }
                    if (orderRequest.code == 447) {
                        retryCreateOrder();
                    }
                } else {
                    // Success needs both data and payNum; a 200 reply without them leaves the page
                    // open and does nothing.
                    if (orderRequest.data != null && orderRequest.data.payNum != null) {
                        // Closes this page and removes the ordered products from the cart. It then
                        // opens the pay page with the order number, a JSON copy of the address's
                        // name, address and phone, and whether the order has a shop special
                        // product.
                        PageManager.getSharedInstance().finishTopAutoPage();
                        ShoppingCartManager.getInstance().removeOrderedProducts(orderInfo);
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", orderRequest.data.orderNum);
                        AddressInfo address = AddressManager.getInstance().getSelectedAddress();
                        AddressInfoImpl addressInfoImpl = new AddressInfoImpl();
                        addressInfoImpl.consigneeAddress = address.consigneeAddress;
                        addressInfoImpl.consigneeName = address.consigneeName;
                        addressInfoImpl.consigneeTel = address.consigneeTel;
                        bundle.putString("address", addressInfoImpl.toJson());
                        bundle.putBoolean("hasShopSpecialProduct",orderInfo.isOrderHasShopSpecialProduct());
                        PageManager.getSharedInstance().openPage("PayOrderPageNew", true, bundle);
                    }
                }
            }
        }
    }

}
